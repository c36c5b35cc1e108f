/*
 * ApiSubscriber that reports a submission outcome by toast. An error string is wrapped in an
 * ErrData and shown, a nonzero ErrData code shows that ErrData, and code 0 shows the
 * submit_success text.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.R;

final class SubmitResultSubscriber extends ApiSubscriber {
    final DailyKnotFragment fragment;

    SubmitResultSubscriber(DailyKnotFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    protected final void _onError(String msg) {
        com.brivofen.core.util.ToastUtil.getInstance().showToast(this.fragment.getActivity(), new ErrData(msg));
    }

    protected final void _onNext(Object t, int code) {
        ErrData errData = (ErrData) t;
        // Only code 0 counts as success here; any other value, including a negative one, shows the
        // ErrData itself.
        if (errData.code != 0) {
            com.brivofen.core.util.ToastUtil.getInstance().showToast(this.fragment.getActivity(), errData);
        } else {
            com.brivofen.core.util.ToastUtil.getInstance().showToast(this.fragment.getActivity(), this.fragment.getString(R.string.submit_success));
        }
    }
}
