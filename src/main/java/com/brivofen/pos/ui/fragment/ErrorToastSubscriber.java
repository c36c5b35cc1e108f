/*
 * ApiSubscriber that stays silent on success and shows a toast on failure. Transport errors arrive
 * in _onError, and an ErrData with a nonzero code is routed there with its own message.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.ApiSubscriber;

final class ErrorToastSubscriber extends ApiSubscriber {
    final DailyKnotFragment fragment;

    ErrorToastSubscriber(DailyKnotFragment fragment, Context context, String msg) {
        super(context, msg);
        this.fragment = fragment;
    }

    protected final void _onError(String msg) {
        com.brivofen.core.util.ToastUtil.getInstance().showToast(this.fragment.getActivity(), msg);
    }

    protected final void _onNext(Object t, int code) {
        ErrData errData = (ErrData) t;
        if (errData.code != 0) {
            _onError(errData.message);
        }
    }
}
