/*
 * Sets the configured spec type on a product chosen in a selection dialog, then hands the product
 * to the activity's onProductSelected.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.ProductSelectListener;

final class ProductSelectCallback implements ProductSelectListener {
   final SaleActivity activity;

   ProductSelectCallback(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onProductSelected(Product product) {
      product.curSpecType = this.activity.conf.mSaleOrderGuiGeType;
      this.activity.onProductSelected(product);
   }
}
