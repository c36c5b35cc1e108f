/*
 * API subscriber for an order upload. On error it shows the message as a toast and closes the
 * upload dialog. On success it closes the dialog and refreshes the order list fragment.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class OrderRefreshSubscriber extends ApiSubscriber<Object> {
    final OrderActivity activity;

    OrderRefreshSubscriber(final OrderActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void _onError(final String uploadOrderError) {
        ToastUtil.getInstance().showToast(activity.mActivity, new ErrData(uploadOrderError));
        // The dialog can be null, and then only the toast is shown.
        if (activity.uploadDialog != null) {
            activity.uploadDialog.dismiss();
        }
    }

    @Override
    protected final void _onNext(final Object response, int id) {
        if (activity.uploadDialog != null) {
            activity.uploadDialog.dismiss();
        }
        activity.orderFragment.onRefresh();
    }
}
