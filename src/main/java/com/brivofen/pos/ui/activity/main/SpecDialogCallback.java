/*
 * Sets the configured spec type on a product chosen in the spec dialog, then hands the product to
 * the activity's onProductSelected.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.ProductSelectListener2;

final class SpecDialogCallback implements ProductSelectListener2 {
   final SaleActivity activity;

   SpecDialogCallback(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onProductSelected(Product product) {
      product.curSpecType = this.activity.conf.mSaleOrderGuiGeType;
      this.activity.onProductSelected(product);
   }
}
