/*
 * API subscriber for the purchase orders activity that ignores both results and errors, for
 * requests whose response needs no handling.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class NoOpResponseCallback extends ApiSubscriber {
    final PurchaseOrdersActivity activity;
    NoOpResponseCallback(PurchaseOrdersActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void _onError(String message) {}

    @Override
    protected final void _onNext(Object object, int code) {}
}
