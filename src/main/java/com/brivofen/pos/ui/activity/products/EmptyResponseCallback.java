/*
 * Subscriber that ignores both results and errors; it only passes the context to ApiSubscriber and
 * holds the activity, so a call subscribed with it gets no reaction here.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class EmptyResponseCallback extends ApiSubscriber<Object> {

    final ProductListActivity activity;

    EmptyResponseCallback(ProductListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void _onNext(Object data, int id) {
    }

    @Override
    protected final void _onError(String error) {
    }

}
