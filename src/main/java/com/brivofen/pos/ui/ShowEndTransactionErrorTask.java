/*
 * Runnable that passes the held exception to ShowMsg.showException with the label "endTransaction"
 * and the activity's mActivity; run is synchronized on this task.
 */
package com.brivofen.pos.ui;

import com.epson.epos2_printer.ShowMsg;

final class ShowEndTransactionErrorTask implements Runnable
{
    final PrintTicketBaseActivity activity;
    final Exception exception;

    ShowEndTransactionErrorTask(PrintTicketBaseActivity ticketBaseActivity, Exception exception1) {
        activity = ticketBaseActivity;
        exception = exception1;
    }

    @Override
    public final synchronized void run() {
        ShowMsg.showException(exception, "endTransaction", activity.mActivity);
    }
}
