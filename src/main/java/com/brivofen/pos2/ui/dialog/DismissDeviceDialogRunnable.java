/*
 * Delayed task that DeviceConnectListener.close posts; it dismisses the TaxDialog that it reaches
 * through its parent listener.
 */
package com.brivofen.pos2.ui.dialog;

final class DismissDeviceDialogRunnable implements Runnable {
    final DeviceConnectListener parent;

    DismissDeviceDialogRunnable(DeviceConnectListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.taxDialog.dismiss();
    }
}
