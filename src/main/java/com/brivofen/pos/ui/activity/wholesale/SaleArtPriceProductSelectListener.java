/*
 * Sets the chosen product's curSpecType from the sale order spec type in conf, then hands the
 * product to the activity's selectProduct.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.ProductSelectListener2;

final class SaleArtPriceProductSelectListener implements ProductSelectListener2 {
    final SaleArtPriceActivity activity;

    SaleArtPriceProductSelectListener(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onProductSelected(Product product) {
        // This must run before selectProduct so that call sees the configured spec type.
        product.curSpecType = this.activity.conf.mSaleOrderGuiGeType;
        this.activity.selectProduct(product);
    }
}
