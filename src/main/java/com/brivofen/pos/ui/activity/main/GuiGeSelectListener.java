package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.ProductSelectListener;

/**
 * Same steps as ProductSpecSelectListener, for the ProductSelectListener interface.
 */
final class GuiGeSelectListener implements ProductSelectListener {
  final SaleOnlyPriceActivity activity;

  GuiGeSelectListener(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onProductSelected(Product product) {
    product.curSpecType = this.activity.conf.mSaleOrderGuiGeType;
    this.activity.resetPriceOverride();
    this.activity.addProduct(product);
  }
}
