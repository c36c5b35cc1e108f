/*
 * Applies the configured spec type to the chosen product and clears any price override before
 * adding it. This is the same steps as GuiGeSelectListener, for the ProductSelectListener2
 * interface.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.ProductSelectListener2;

final class ProductSpecSelectListener implements ProductSelectListener2 {
  final SaleOnlyPriceActivity activity;

  ProductSpecSelectListener(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onProductSelected(Product product) {
    // The spec type is set before addProduct, so the added product carries it.
    product.curSpecType = this.activity.conf.mSaleOrderGuiGeType;
    this.activity.resetPriceOverride();
    this.activity.addProduct(product);
  }
}
