/*
 * Runnable that toasts the print_check_conn string over PrintTicketBaseActivity's mActivity, so it
 * can be posted to show that message.
 */
package com.brivofen.pos.ui;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class PrintTicketCheckConnRunnable implements Runnable {
    final PrintTicketBaseActivity activity;

    PrintTicketCheckConnRunnable(PrintTicketBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(activity.mActivity, R.string.print_check_conn);
    }
}
