/*
 * Runnable that shows the held exception through ShowMsg.showException, labelled "disconnect", on
 * the activity's mActivity; run is synchronized on this task.
 */
package com.brivofen.pos.ui;

import com.epson.epos2_printer.ShowMsg;

final class ShowDisconnectErrorTask implements Runnable
{
    final PrintTicketBaseActivity activity;
    final Exception exception;

    ShowDisconnectErrorTask(PrintTicketBaseActivity ticketBaseActivity, Exception exception1) {
        activity = ticketBaseActivity;
        exception = exception1;
    }

    @Override
    public final synchronized void run() {
        ShowMsg.showException(exception, "disconnect", activity.mActivity);
    }
}
