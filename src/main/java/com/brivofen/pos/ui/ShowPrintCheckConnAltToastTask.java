/*
 * Runnable holding a PrintTicketBaseActivity whose run toasts the print_check_conn string resource
 * on that activity's mActivity.
 */
package com.brivofen.pos.ui;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class ShowPrintCheckConnAltToastTask implements Runnable
{
    final PrintTicketBaseActivity activity;

    ShowPrintCheckConnAltToastTask(PrintTicketBaseActivity ticketBaseActivity) {
        activity = ticketBaseActivity;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(activity.mActivity, R.string.print_check_conn);
    }
}
