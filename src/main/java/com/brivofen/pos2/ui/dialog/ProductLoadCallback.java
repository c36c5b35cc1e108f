/*
 * Subscriber that, once the load emits, updates attribute visibility and then shows the SKU
 * attributes of the stored product for the dialog's current sale item. Errors are ignored.
 */
package com.brivofen.pos2.ui.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.db.product.Product;

final class ProductLoadCallback extends ApiSubscriber {
    final SaleDialog2 owner;
    final Product product;

    ProductLoadCallback(SaleDialog2 owner, Context context, Product product) {
        super(context);
        this.owner = owner;
        this.product = product;
    }

    @Override
    protected final void _onError(String s) {
    }

    @Override
    protected final void _onNext(Object obj, int i) {
        owner.updateAttrVisibility();
        SaleDialog2.showSkuAttrs(owner, product, owner.saleItem);
    }
}
