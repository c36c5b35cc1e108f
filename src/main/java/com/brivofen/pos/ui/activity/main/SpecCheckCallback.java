/*
 * Login result listener that carries a product, a unit price and a quantity. On success it passes
 * them to the presenter's spec check along with the activity's return mode and group price; on
 * failure it does nothing. Messages appear as toasts.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.LoginResultListener;

final class SpecCheckCallback implements LoginResultListener {
   final SaleActivity activity;
   final Product product;
   final double unitPrice;
   final double quantity;

   SpecCheckCallback(SaleActivity activity, Product product, double unitPrice, double quantity) {
      this.activity = activity;
      this.product = product;
      this.unitPrice = unitPrice;
      this.quantity = quantity;
   }

   @Override
   public final void showMessage(String msg) {
      ToastUtil.getInstance().showToast(this.activity.mActivity, msg);
   }

   @Override
   public final void onResult(boolean success) {
      if(success) {
         this.activity.mPresenter.checkSpec(this.activity.returnMode, this.product, this.unitPrice, this.quantity, this.activity.groupPrice);
      }
   }

}
