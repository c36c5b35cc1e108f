package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.OnProductSelectedListener;

/**
 * Forwards a product chosen in a dialog to the activity's addProduct.
 */
final class ProductSelectListener implements OnProductSelectedListener {
    final SaleArtNumActivity activity;

    ProductSelectListener(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductSelected(Product product) {
        activity.addProduct(product);
    }
}
