/*
 * Completes a return submission: on success it notifies the dialog's listener, if one is set, and
 * then dismisses the dialog.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class ReturnGoodsSubmitCallback extends ApiSubscriber {

    final ReturnGoodsDialogFragment dialog;

    ReturnGoodsSubmitCallback(ReturnGoodsDialogFragment dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected final void _onError(String msg) {

    }

    @Override
    protected final void _onNext(Object t, int cmd) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
        // Dismissal happens even when no listener is set.
        dialog.getDialog().dismiss();
    }
}
