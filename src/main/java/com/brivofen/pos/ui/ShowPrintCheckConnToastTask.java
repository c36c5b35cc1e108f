/*
 * Runnable that toasts the print_check_conn string resource on the mActivity of the
 * PrintTicketBaseActivity it holds.
 */
package com.brivofen.pos.ui;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class ShowPrintCheckConnToastTask implements Runnable
{
    final PrintTicketBaseActivity activity;

    ShowPrintCheckConnToastTask(PrintTicketBaseActivity ticketBaseActivity) {
        activity = ticketBaseActivity;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(activity.mActivity, R.string.print_check_conn);
    }
}
