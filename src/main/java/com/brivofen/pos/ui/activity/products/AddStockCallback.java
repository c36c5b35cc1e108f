package com.brivofen.pos.ui.activity.products;

import android.content.Context;

import com.brivofen.core.StringIds;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;

/**
 * Success stores the code, which is always 0 in that branch, into stockCount. A non-zero code
 * stores the error in activity.errData; a missing response stores a request error there.
 */
final class AddStockCallback extends ApiSubscriber {

    final AddProductStockTask parent;

    AddStockCallback(AddProductStockTask parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected final void _onNext(Object errData, int id) {
        ResData err = (ResData) errData;
        if (err != null && err.error.code == 0) {
            parent.activity.stockCount = err.error.code;
        } else {
            parent.activity.errData = err != null ? err.error : new ErrData(parent.activity.getString(StringIds.REQUEST_ERROR));
        }
    }

    @Override
    protected final void _onError(String error) {
        parent.activity.errData = new ErrData(error);
    }

}
