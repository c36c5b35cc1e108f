/*
 * API subscriber for pay-dialog requests that reports failures as toasts on the dialog's activity.
 * A transport error string is wrapped in ErrData, and a response whose error code is nonzero shows
 * its own message.
 */
package com.priratix.meal.dialog;

import android.content.Context;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class PayErrorSubscriber extends ApiSubscriber {
    final PayDialog payDialog;

    PayErrorSubscriber(PayDialog payDialog, Context context) {
        super(context, true);
        this.payDialog = payDialog;
    }

    @Override
    protected final void _onError(String error) {
        ToastUtil.getInstance().showToast(payDialog.getActivity(), new ErrData(error));
    }

    @Override
    protected final void _onNext(Object obj, int tag) {
        ResData res = (ResData) obj;

        // Code 0 means success, so no toast is shown.
        if (res.error.code != 0) {
            ToastUtil.getInstance().showToast(payDialog.getActivity(), res.error.message);
        }
    }
}
