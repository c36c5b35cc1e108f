/*
 * Sends the dialog's scale command once through its serial port manager; any exception is printed
 * and swallowed, so a failed send does not reach the caller.
 */
package com.brivofen.pos.ui.dialog;

final class SendCommandRunnable implements Runnable {
    final SaleProductDialogFragment dialog;

    SendCommandRunnable(SaleProductDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            dialog.serialPortManager.sendCommand(dialog.scaleCommand);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
