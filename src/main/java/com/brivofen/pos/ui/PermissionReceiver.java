package com.brivofen.pos.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * Answers the USB permission requests of PrintTicketBaseActivity: once permission is granted, the
 * receipt printer ("usbDevice", printed "repeat" times) or the kitchen printer ("kitUsbDevice") is
 * opened. A refused request opens nothing.
 */
final class PermissionReceiver extends BroadcastReceiver {
    final PrintTicketBaseActivity activity;

    PermissionReceiver(PrintTicketBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.brivofen.pos.Request.Permission.UsbDevice".equals(intent.getAction())
                || !intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
            return;
        }
        UsbDevice device = intent.getParcelableExtra("usbDevice");
        if (device != null) {
            activity.openPrimaryUsbDevice(device, intent.getIntExtra("repeat", 1));
            return;
        }
        UsbDevice kitchenDevice = intent.getParcelableExtra("kitUsbDevice");
        if (kitchenDevice != null) {
            activity.openSecondaryUsbDevice(kitchenDevice);
        }
    }
}
