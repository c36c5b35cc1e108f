/*
 * Closes the hold-order fragment when the stream delivers a value; errors reach an empty _onError,
 * and the fragment then stays open.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class HoldOrderDismissSubscriber extends ApiSubscriber {
    final HoldOrderSysDialogFragment fragment;

    HoldOrderDismissSubscriber(HoldOrderSysDialogFragment fragment, Context context) {
        super(context, true);
        this.fragment = fragment;
    }

    @Override
    protected final void _onError(String msg) {
    }

    @Override
    protected final void _onNext(Object obj, int flag) {
        fragment.dismiss();
    }
}
