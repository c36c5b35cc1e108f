/*
 * Subscriber that reports API outcomes as toasts on the activity's mActivity: an error message is
 * shown as given, and a result is shown only when it carries a nonzero code.
 */
package com.brivofen.pos.ui;

import android.content.Context;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class ToastErrorSubscriber extends ApiSubscriber
{
    final PrintTicketBaseActivity activity;

    ToastErrorSubscriber(PrintTicketBaseActivity ticketBaseActivity, Context context) {
        super(context);
        activity = ticketBaseActivity;
    }

    @Override
    protected final void _onError(String message) {
        ToastUtil.getInstance().showToast(activity.mActivity, message);
    }

    @Override
    protected final void _onNext(Object result, int what) {
        // Every result is cast to ErrData, so any other type throws ClassCastException; code 0
        // shows nothing.
        ErrData errData = (ErrData) result;
        if (errData.code != 0) {
            ToastUtil.getInstance().showToast(activity.mActivity, errData);
        }
    }
}
