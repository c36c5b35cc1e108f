/*
 * Handles the product lookup made by AddProductStockTask, which checks activity.errData after
 * subscribing. Success stores the product's id in activity.productId, and any failure leaves an
 * ErrData there instead.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.Context;

import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;

final class GetProductCallback extends ApiSubscriber {

    final AddProductStockTask parent;

    GetProductCallback(AddProductStockTask parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected final void _onError(String error) {
        parent.activity.errData = new ErrData(error);
    }

    @Override
    protected final void _onNext(Object data, int id) {
        // The response is assumed non-null, and on success its data is assumed non-null too;
        // otherwise the field accesses below throw.
        ResData<SimpleProduct> response = (ResData<SimpleProduct>) data;
        if (response.error.code == 0) {
            parent.activity.productId = response.data.id;
        } else {
            parent.activity.errData = response.error;
        }
    }

}
