/*
 * Shows a failed API call's message as a toast on the fragment's activity. Successful results are
 * ignored, so success gives no feedback here.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class ErrorToastCallback extends ApiSubscriber<Object> {
    final BalanceDialogFragment fragment;

    ErrorToastCallback(BalanceDialogFragment fragment, Context context) {
        super(context);

        this.fragment = fragment;
    }

    protected final void _onError(String message) {
        ToastUtil.getInstance().showToast(fragment.getActivity(), message);
    }

    protected final void _onNext(Object pResults, int pIndex) {
    }
}
