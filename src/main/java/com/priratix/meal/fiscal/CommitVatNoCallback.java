/*
 * Receives the reply to FiscalPrintTask's commitVatNo request; both handlers are empty, so neither
 * a success nor a failure changes any state or shows anything.
 */
package com.priratix.meal.fiscal;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class CommitVatNoCallback extends ApiSubscriber {
    final FiscalPrintTask task; // Parent reference

    CommitVatNoCallback(FiscalPrintTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object obj, int code) {
    }
}
