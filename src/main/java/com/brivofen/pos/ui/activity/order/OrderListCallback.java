/*
 * Receives the outcome of a permission check for the order list. Messages become toasts, and a
 * true result opens OrderListActivity.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.LoginResultListener;

final class OrderListCallback implements LoginResultListener {
    final OrderActivity activity;

    OrderListCallback(final OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showMessage(final String message) {
        ToastUtil.getInstance().showToast(activity.mActivity, message);
    }

    @Override
    public void onResult(final boolean result) {
        // A false result opens nothing here.
        if (result) {
            UIHelper.jumpActivity(activity.mActivity, OrderListActivity.class);
        }
    }

}
