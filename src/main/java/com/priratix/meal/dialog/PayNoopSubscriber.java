/*
 * API subscriber for pay-dialog calls whose result is not used: both the next-value and error
 * callbacks do nothing, and the PayDialog reference is only stored.
 */
package com.priratix.meal.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class PayNoopSubscriber extends ApiSubscriber<Object> {
    final PayDialog payDialog;

    PayNoopSubscriber(PayDialog payDialog, Context context) {
        super(context);
        this.payDialog = payDialog;
    }

    @Override
    protected final void _onError(String error) {

    }

    @Override
    protected final void _onNext(Object obj, int tag) {
    }
}
