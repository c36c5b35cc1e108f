/*
 * Subscriber for CashboxActivity.print whose two callbacks are empty, so nothing on this screen
 * reacts when printing finishes or fails.
 */
package com.brivofen.pos.ui.activity.shift;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class PrintResultSubscriber extends ApiSubscriber {
    final CashboxActivity activity;

    PrintResultSubscriber(CashboxActivity cashboxActivity, Context context) {
        super(context);
        activity = cashboxActivity;
    }

    @Override
    protected final void _onError(String s) {

    }

    @Override
    protected final void _onNext(Object obj, int code) {

    }
}
