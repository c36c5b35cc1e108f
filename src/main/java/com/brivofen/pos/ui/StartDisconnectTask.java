/*
 * Runnable that starts a new thread running DisconnectTask, so disconnectPrinter runs off whatever
 * thread runs this task; each run starts another thread.
 */
package com.brivofen.pos.ui;

final class StartDisconnectTask implements Runnable
{
    final PrintTicketBaseActivity ticketActivity;

    StartDisconnectTask(PrintTicketBaseActivity ticket) {
        ticketActivity = ticket;
    }

    @Override
    public final synchronized void run() {
        Thread thread = new Thread(new DisconnectTask(this));
        thread.start();
    }
}
