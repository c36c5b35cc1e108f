/*
 * One send of the dialog's scale command over the serial port manager, with any failure only
 * printed and never passed to the caller.
 */
package com.brivofen.pos.ui.dialog;

final class SendCommandTask implements Runnable {

    final SaleProductDialogFragment dialog;

    SendCommandTask(SaleProductDialogFragment dialog) {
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
