/*
 * Delayed task posted after a serial send completes; it goes through TerminalSerialListener to
 * DeviceConnectListener and dismisses the TaxDialog.
 */
package com.brivofen.pos2.ui.dialog;

final class DismissTaxDialogRunnable implements Runnable {
    final TerminalSerialListener parent;

    DismissTaxDialogRunnable(TerminalSerialListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.parent.taxDialog.dismiss();
    }
}
