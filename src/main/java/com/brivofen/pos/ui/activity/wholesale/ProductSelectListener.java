/*
 * Implements the dialog package's ProductSelectListener interface of the same name: each selected
 * Product goes straight to the activity's addProduct.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.db.product.Product;


final class ProductSelectListener implements com.brivofen.pos.ui.dialog.ProductSelectListener {
    final SaleArtNumActivity activity;

    ProductSelectListener(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductSelected(Product product) {
        activity.addProduct(product);
    }
}
