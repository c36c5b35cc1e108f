/*
 * Subscriber for an order-details request that copies the returned details into the activity's
 * saleOrderDetails. OrderPrintTask turns that list into order items.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.api.bean.data.SaleOrderDetailsData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;

final class OrderDetailsCallback extends ApiSubscriber {
    final OrderPrintTask parent;

    OrderDetailsCallback(OrderPrintTask parent, Context context) {
        super(context);
        this.parent = parent;
    }

    /**
     * Errors are ignored, so the list keeps whatever it held before.
     */
    protected final void _onError(String message) {

    }

    protected final void _onNext(Object result, int code) {
        ResData data = (ResData)result;
        // A null response or a response without data leaves the list untouched.
        if(data != null && data.data != null) {
            // Replaces any earlier entries with the newly loaded details.
            parent.activity.saleOrderDetails.clear();
            parent.activity.saleOrderDetails.addAll(((SaleOrderDetailsData)data.data).details);
        }

    }
}
