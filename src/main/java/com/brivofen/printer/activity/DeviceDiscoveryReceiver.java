package com.brivofen.printer.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivofen.printer.ViewIds;

/**
 * Adds each device a Bluetooth discovery finds (and that isn't paired, so not listed yet) to the
 * list, and lets the scan button scan again when the discovery ends.
 */
final class DeviceDiscoveryReceiver extends BroadcastReceiver {
    final BTDevicesActivity activity;

    DeviceDiscoveryReceiver(BTDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED && activity.deviceAdapter != null) {
                activity.deviceAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(intent.getAction())) {
            activity.findViewById(ViewIds.scanButton).setEnabled(true);
        }
    }
}
