/*
 * Passes a product chosen in a selection dialog straight to selectProduct, without setting
 * curSpecType as the ProductSelectListener2 path does.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.ProductSelectListener;

final class SaleArtPriceProductPickListener implements ProductSelectListener {
    final SaleArtPriceActivity activity;

    SaleArtPriceProductPickListener(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onProductSelected(Product product) {
        this.activity.selectProduct(product);
    }
}
