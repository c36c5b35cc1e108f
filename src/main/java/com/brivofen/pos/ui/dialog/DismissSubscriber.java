/*
 * Subscriber that dismisses HoldOrderSysDialogFragment0 each time its stream emits; the emitted
 * value and the code are ignored.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class DismissSubscriber extends ApiSubscriber {
    final HoldOrderSysDialogFragment0 fragment;

    DismissSubscriber(HoldOrderSysDialogFragment0 fragment, Context context) {
        super(context, true);
        this.fragment = fragment;
    }

    @Override
    protected final void _onError(String message) {

    }

    @Override
    protected final void _onNext(Object result, int code) {
        fragment.dismiss();
    }
}
