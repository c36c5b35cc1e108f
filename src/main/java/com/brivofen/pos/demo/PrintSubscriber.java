/*
 * Subscriber for the label-print chain that hands its context to ApiSubscriber; its error and
 * value callbacks are empty, so results and failures are ignored here.
 */
package com.brivofen.pos.demo;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class PrintSubscriber extends ApiSubscriber<Object> {
    final PrintDemoActivity activity;

    PrintSubscriber(PrintDemoActivity printDemoActivity, Context context) {
        super(context);
        activity = printDemoActivity;
    }

    @Override
    protected final void _onError(String str) {
    }

    @Override
    protected final void _onNext(Object obj, int i) {
    }
}
