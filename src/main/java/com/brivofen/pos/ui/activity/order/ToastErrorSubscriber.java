/*
 * Shows an API error message as a plain-text toast on the OrderActivity, passing the raw string
 * rather than an ErrData. Successful results are ignored.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

 final class ToastErrorSubscriber
 extends ApiSubscriber {
    final OrderActivity activity;

     @Override
    protected final void _onNext(Object data, int code) {
    }

     @Override
    protected final void _onError(String msg) {
        ToastUtil.getInstance().showToast(activity.mActivity, msg);
    }

    ToastErrorSubscriber(OrderActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }


}
