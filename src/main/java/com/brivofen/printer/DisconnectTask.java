/*
 * Closes an idle printer's link. It reaches the printer through the resend task's scheduler
 * holder, and only when the printer's state is 0 and a reader exists does it stop reading, close
 * the connection, report the close and clear the connection.
 */
package com.brivofen.printer;

final class DisconnectTask implements Runnable {

    final ResendTask owner;

    DisconnectTask(ResendTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        if (owner.owner.holder.printer.state == 0
                && owner.owner.holder.printer.reader != null) {
            owner.owner.holder.printer.reader.cancel();
            owner.owner.holder.printer.connection.close();
            Printer.onConnectionClosed(owner.owner.holder.printer);
            owner.owner.holder.printer.connection = null;
            owner.owner.holder.printer.setTimeout(576);
        }
    }
}
