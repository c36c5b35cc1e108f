/*
 * Runnable that shows the print_check_conn string as a toast over PrintBaseActivity's mActivity
 * and reads no other state.
 */
package com.brivofen.pos.ui;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class PrintBaseCheckConnJob implements Runnable {
    final PrintBaseActivity activity;

    PrintBaseCheckConnJob(PrintBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(activity.mActivity, R.string.print_check_conn);
    }
}
