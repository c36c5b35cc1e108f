/*
 * Shows an API error as a toast on the OrderActivity, wrapped in an ErrData built from the
 * message. Successful results are ignored.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ToastUtil;

 final class OrderErrorToastSubscriber
 extends ApiSubscriber {
    final OrderActivity activity;

     @Override
    protected final void _onNext(Object data, int code) {
    }
     @Override
    protected final void _onError(String msg) {
        ToastUtil.getInstance().showToast(activity.mActivity, new ErrData(msg));
           }

    OrderErrorToastSubscriber(OrderActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }
 }
