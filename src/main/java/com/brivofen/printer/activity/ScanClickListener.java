package com.brivofen.printer.activity;

import android.view.View;

/**
 * Starts a Bluetooth discovery; found devices come in through DeviceDiscoveryReceiver.
 */
final class ScanClickListener implements View.OnClickListener {
    final BTDevicesActivity activity;

    ScanClickListener(BTDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.bluetoothAdapter == null) {
            return;
        }
        if (activity.bluetoothAdapter.isDiscovering()) {
            activity.bluetoothAdapter.cancelDiscovery();
        }
        view.setEnabled(false);
        if (!activity.bluetoothAdapter.startDiscovery()) {
            view.setEnabled(true);
        }
    }
}
