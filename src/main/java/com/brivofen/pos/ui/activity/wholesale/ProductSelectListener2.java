/*
 * Receives a product chosen in the dialog's selection listener, stamps it with the activity
 * configuration's sale-order spec type, and hands it to the activity's addProduct.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.db.product.Product;

final class ProductSelectListener2 implements com.brivofen.pos.ui.dialog.ProductSelectListener2 {
    final SaleArtNumActivity activity;

    ProductSelectListener2(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductSelected(Product product) {
        // The spec type is set before addProduct, so the product already carries it when it is
        // added.
        product.curSpecType = this.activity.conf.mSaleOrderGuiGeType;
        this.activity.addProduct(product);
    }
}
