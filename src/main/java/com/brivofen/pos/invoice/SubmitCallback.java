/*
 * Handles the result of a cancel request. A zero error code counts as success: the listener gets
 * true, the dialog is dismissed and a success toast appears. Otherwise the server error, if there
 * is one, is shown, the listener gets false and the dialog stays open.
 */
package com.brivofen.pos.invoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class SubmitCallback extends ApiSubscriber {

	final TaxInvoiceLoader owner;
	private final SubmitResultListener listener;
	private final Dialog dialog;
	@SuppressWarnings("unused")
	private final Activity activity;

	SubmitCallback(
			TaxInvoiceLoader taxInvoiceLoader,
			Context context, String string,SubmitResultListener listener,Dialog dialog, Activity activity) {
		super(context, string);
		this.owner = taxInvoiceLoader;
		this.listener = listener;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	protected final void _onError(String errMsg) {
		// This path only shows a toast; the listener is not called and the dialog stays open.
		ErrData error = new ErrData(errMsg);
		ToastUtil.getInstance().showToast(activity, error);
	}

	@Override
	protected final void _onNext(Object object, int id) {
		ResData<Object> result = (ResData<Object>) object;
		// result.error is read without a null check, so any non-null result must carry an error
		// object.
		if (result != null && result.error.code == 0) {
			listener.onSubmitResult(true);
			dialog.dismiss();
			ToastUtil.getInstance().showToast(activity, activity.getString(R.string.submit_success));
		} else {
			if (result != null) {
				ToastUtil.getInstance().showToast(activity, result.error);
			}
			listener.onSubmitResult(false);
		}
	}
}
