/*
 * API subscriber that shows any request error as a toast on the order activity and drops
 * successful responses, so success brings no message or state change here.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class OrderErrorSubscriber extends ApiSubscriber {
    final OrderActivity activity;

    OrderErrorSubscriber(final OrderActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void _onError(final String orderError) {
        ToastUtil.getInstance().showToast(activity.mActivity, orderError);
    }

    @Override
    protected final void _onNext(final Object response, int id) {
    }
}
