/*
 * Subscribes to an API call while discarding both its results and its errors, so nothing is shown
 * to the user either way.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

final class EmptyCallback extends com.brivofen.core.rx.ApiSubscriber {
    final BalanceDialogFragment fragment;

    EmptyCallback(BalanceDialogFragment fragment, Context context) {
        super(context);

        this.fragment = fragment;
    }

    protected final void _onError(String message) {
    }

    protected final void _onNext(Object pResults, int pIndex) {
    }
}
