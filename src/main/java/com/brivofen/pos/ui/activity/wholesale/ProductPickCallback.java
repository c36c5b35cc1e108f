/*
 * Adds the product chosen in a ProductSelectListener dialog straight to the sale.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.ProductSelectListener;

final class ProductPickCallback implements ProductSelectListener {
    final WholesaleActivity activity;

    ProductPickCallback(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductSelected(Product product) {
        this.activity.addProductToSale(product);
    }
}
