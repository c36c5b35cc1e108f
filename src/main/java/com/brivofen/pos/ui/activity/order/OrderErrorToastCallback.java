/*
 * Subscriber whose only effect is to show the error message as a toast on the activity. Successful
 * results are ignored.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class OrderErrorToastCallback extends ApiSubscriber {
    final OrderListActivity activity;

    OrderErrorToastCallback(OrderListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    protected final void _onError(String message) {
        ToastUtil.getInstance().showToast(activity.mActivity, message);
    }

    protected final void _onNext(Object result, int code) {

    }
}
