/*
 * Stores the result of loading one sale order on the activity. On success the order is stored;
 * otherwise the error data is stored in errData, which OrderLoadTask returns.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.api.bean.SaleOrder;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;

final class OrderLoadCallback extends ApiSubscriber {
    final OrderLoadTask loadTask;

    OrderLoadCallback(OrderLoadTask task, Context context) {
        super(context);
        loadTask = task;
    }

    protected final void _onError(String message) {
        // A transport failure replaces errData with a new ErrData built from the message.
        loadTask.activity.errData = new ErrData(message);
    }

    protected final void _onNext(Object result, int code) {
        ResData data = (ResData)result;
        // A server error leaves saleOrder at the null that OrderLoadTask set, and stores the
        // server's own error.
        if(data.error.code == 0) {
            loadTask.activity.saleOrder = (SaleOrder)data.data;
        } else {
            loadTask.activity.errData = data.error;
        }

    }
}
