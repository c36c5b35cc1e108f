/*
 * Reports the outcome of an API call as toasts on the fragment's activity: a failure message is
 * wrapped in an ErrData before it is shown, and a result is shown only when its code is nonzero.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ToastUtil;

final class BalanceErrorCallback extends com.brivofen.core.rx.ApiSubscriber {
    final BalanceDialogFragment fragment;

    BalanceErrorCallback(BalanceDialogFragment fragment, Context context) {
        super(context);

        this.fragment = fragment;
    }

    protected final void _onError(String message) {
        ToastUtil.getInstance().showToast(fragment.getActivity(), new ErrData(message));
    }

    /**
     * Each emitted result is cast to ErrData, so the call must emit that type.
     */
    protected final void _onNext(Object pResults, int pIndex) {
        ErrData data = (ErrData) pResults;

        if (data.code != 0) {
            ToastUtil.getInstance().showToast(fragment.getActivity(), data);
        }
    }
}
