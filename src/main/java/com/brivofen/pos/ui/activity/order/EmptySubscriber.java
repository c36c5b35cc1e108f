/*
 * API subscriber that ignores both results and errors. Subscribing with it runs a request while
 * its outcome is dropped without any message.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class EmptySubscriber extends ApiSubscriber<Object> {
    final OrderActivity activity;

    EmptySubscriber(final OrderActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void _onError(final String fail) {
    }

    @Override
    protected final void _onNext(final Object response, final int id) {
    }

}
