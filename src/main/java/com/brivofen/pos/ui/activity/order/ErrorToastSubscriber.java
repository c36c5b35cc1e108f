/*
 * An API subscriber for calls whose results are ignored. Errors are shown as a toast on the order
 * activity's mActivity, and successful results are dropped.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class ErrorToastSubscriber extends ApiSubscriber {
    final OrderActivity activity;

    ErrorToastSubscriber(OrderActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected final void _onError(String errorMessage) {
        ToastUtil.getInstance().showToast(activity.mActivity, errorMessage);
    }

    /**
     * The result and request code are discarded, so a success gives the user no feedback.
     */
    @Override
    protected final void _onNext(Object result, int request) {
    }
}
