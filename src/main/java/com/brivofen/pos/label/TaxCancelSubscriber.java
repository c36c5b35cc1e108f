/*
 * Handles the response to a tax invoice cancellation request. A null response or a nonzero error
 * code reports false to the listener, showing a toast with the error when a response exists.
 * Success reports true, dismisses the dialog and shows a success toast. Stream errors only show a
 * toast and never call the listener.
 */
package com.brivofen.pos.label;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.invoice.SubmitResultListener;

final class TaxCancelSubscriber extends ApiSubscriber {

    final TaxInvoicePresenter presenter;
    final SubmitResultListener callback;
    final Dialog dialog;
    final Activity activity;

    TaxCancelSubscriber(TaxInvoicePresenter presenter, Context context, String title,
                        SubmitResultListener callback, Dialog dialog, Activity activity) {
        super(context, title);
        this.presenter = presenter;
        this.callback = callback;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    protected void _onError(String message) {
        ToastUtil.getInstance().showToast(activity, new ErrData(message));
    }

    @Override
    protected void _onNext(Object response, int position) {
        ResData resData = (ResData) response;
        // Error code 0 means success; a null response counts as failure but shows no toast.
        if (resData == null || resData.error.code != 0) {
            if (resData != null) {
                ToastUtil.getInstance().showToast(activity, resData.error);
            }
            callback.onSubmitResult(false);
            return;
        }
        callback.onSubmitResult(true);
        // The dialog closes only on success, so the user can retry after a failed cancellation.
        dialog.dismiss();
        ToastUtil.getInstance().showToast(activity, activity.getString(R.string.submit_success));
    }
}
