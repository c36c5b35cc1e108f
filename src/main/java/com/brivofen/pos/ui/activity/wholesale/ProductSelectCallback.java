/*
 * Stamps the chosen product with the spec type saved in conf, then adds it to the sale.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.dialog.ProductSelectListener2;

final class ProductSelectCallback implements ProductSelectListener2 {
    final WholesaleActivity activity;

    ProductSelectCallback(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductSelected(Product product) {
        // The stored mSaleOrderGuiGeType replaces the product's own curSpecType before it is
        // added.
        product.curSpecType = this.activity.conf.mSaleOrderGuiGeType;
        this.activity.addProductToSale(product);
    }
}
