/*
 * Rx function that ignores its input and requests the product with the stored id from ProductApi.
 * The response goes to a ProductResponseSubscriber, and the function returns null.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.api.ProductApi;
import rx.functions.Func1;

final class ProductFetchAction implements Func1 {
    final SaleDialog2 owner;
    final long productId;

    ProductFetchAction(SaleDialog2 owner, long productId) {
        this.owner = owner;
        this.productId = productId;
    }

    @Override
    public final Object call(Object obj) {
        // The subscriber receives this action so it can reach the owning dialog.
        ProductApi.getInstance().getProduct2(productId).subscribe(new ProductResponseSubscriber(this, owner.getContext()));
        return null;
    }
}
