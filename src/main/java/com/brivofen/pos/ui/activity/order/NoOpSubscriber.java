/*
 * An API subscriber that ignores both results and errors, for calls whose outcome needs no
 * feedback.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class NoOpSubscriber extends ApiSubscriber {
    final OrderActivity activity;

    NoOpSubscriber(OrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void _onError(String errorMessage) {
    }

    @Override
    protected final void _onNext(Object result, int request) {
    }
}
