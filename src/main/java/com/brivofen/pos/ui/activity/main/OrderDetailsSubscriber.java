/*
 * Subscriber for the order details request started by OrderDetailsLoader. Its own result and error
 * handlers are empty, so responses are not applied anywhere here.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class OrderDetailsSubscriber extends ApiSubscriber {
    final OrderDetailsLoader loader;

    OrderDetailsSubscriber(OrderDetailsLoader orderDetailsLoader, Context context) {
        super(context);
        this.loader = orderDetailsLoader;
    }

    @Override
    protected final void _onError(String msg) {}

    @Override
    protected final void _onNext(Object obj, int requestTag) {}
}
