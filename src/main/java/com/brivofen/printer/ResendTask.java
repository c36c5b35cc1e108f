/*
 * Resends a printer's last sendBytes when its state is 0 or is neither READY nor BUSY. It then
 * schedules a DisconnectTask to run 2000 ms later on the same scheduler.
 */
package com.brivofen.printer;

import android.util.Log;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

final class ResendTask implements Runnable {

    final ResendScheduler owner;

    ResendTask(ResendScheduler scheduler) {
        owner = scheduler;
    }

    @Override
    public final void run() {
        if (owner.holder.printer.state == 0
                || (owner.holder.printer.state != PrinterState.READY && owner.holder.printer.state != PrinterState.BUSY)) {
            Log.e(Printer.TAG, Thread.currentThread().getName());
            // Keeps the resent bytes in resendBytes before they are boxed into a vector for send.
            owner.holder.printer.resendBytes = owner.holder.printer.sendBytes;
            Vector<Byte> bytesVector = new Vector<Byte>(owner.holder.printer.sendBytes.length);

            for (int i = 0; i < owner.holder.printer.sendBytes.length; i++) {
                bytesVector.add(owner.holder.printer.sendBytes[i]);
            }

            owner.holder.printer.send(bytesVector);
            // The close check runs 2000 ms after the resend, giving the printer that long to
            // change its state.
            owner.scheduler.schedule(owner.threadFactory.newThread(new DisconnectTask(this)), 2000, TimeUnit.MILLISECONDS);
        }
    }
}
