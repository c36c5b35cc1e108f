/*
 * Runnable that shows a fixed message as a toast over PrintBaseActivity's mActivity, so a caller
 * can post text to be displayed later.
 */
package com.brivofen.pos.ui;

import com.brivofen.core.util.ToastUtil;

final class ShowToastRunnable implements Runnable {
    final PrintBaseActivity activity;
    final String message;

    ShowToastRunnable(PrintBaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(activity.mActivity, message);
    }
}
