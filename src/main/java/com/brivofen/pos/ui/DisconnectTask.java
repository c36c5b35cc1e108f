package com.brivofen.pos.ui;

/**
 * Runs disconnectPrinter on the activity, on the thread started by StartDisconnectTask.
 */
final class DisconnectTask implements Runnable
{
    final StartDisconnectTask task;

    DisconnectTask(StartDisconnectTask startdisconnecttask) {
        task = startdisconnecttask;
    }

    @Override
    public final void run() {
        task.ticketActivity.disconnectPrinter();
    }
}
