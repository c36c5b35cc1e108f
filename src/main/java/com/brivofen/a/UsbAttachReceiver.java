/*
 * Routes USB broadcasts to a UsbSerialDevice manager. Attach events are only logged. A detach of
 * the device whose name equals manager.deviceName disconnects the manager, broadcasts
 * "tw.PL2303USBMessage" with extra "USB.Detached" = "255" and shows a short toast. A granted
 * permission opens the device, but only if its vendor:product key is among the manager's first
 * deviceCount keys.
 */
package com.brivofen.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.widget.Toast;

final class UsbAttachReceiver extends BroadcastReceiver {
    final UsbSerialDevice manager;

    UsbAttachReceiver(UsbSerialDevice manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
        UsbSerialDevice.log("Enter BroadcastReceiver" + action);
        if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
            UsbSerialDevice.log("lib:ACTION_USB_DEVICE_ATTACHED");
        } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
            String s = device.getDeviceName();

            // A detach while no device name is recorded, or for another device, only reaches the
            // log below.
            if (manager.deviceName!=null && manager.deviceName.equals(s)) {
                UsbSerialDevice.log("USB interface removed");
                manager.disconnect();
                Intent permissionIntent = new Intent("tw.PL2303USBMessage");
                permissionIntent.putExtra("USB.Detached", "255");
                manager.context.sendBroadcast(permissionIntent);
                Toast.makeText(manager.context, "disconnect", Toast.LENGTH_SHORT).show();
            }
            UsbSerialDevice.log("ACTION_USB_DEVICE_DETACHED");
        } else if (action.equals(manager.ACTION_USB_PERMISSION)) {
            // Locks on this receiver, so two permission results delivered to it are handled one at
            // a time.
            synchronized (this) {
                boolean permission = intent.getBooleanExtra("permission", false);
                if (!permission) {
                    UsbSerialDevice.log("Permission not granted :(");
                } else {
                    if (device != null) {
                        // Both ids become four-digit upper-case hex, so vendor 4660 and product 86
                        // give "1234:0056", which must equal a deviceKeys entry exactly.
                        String key = String.format("%04X:%04X", device.getVendorId(), device.getProductId());
                        for (int i = 0; i < manager.deviceCount; i++) {
                            if (key.equals(manager.deviceKeys.get(i))) {
                                UsbSerialDevice.openDevice(manager, device);
                                // Returning here skips the "permission granted" and "Leave
                                // BroadcastReceiver" log lines.
                                return;
                            }
                        }
                        UsbSerialDevice.log(key + " device not present!");
                    }
                    UsbSerialDevice.log("ACTION_USB_PERMISSION: Permission granted");
                }
            }
        }
        UsbSerialDevice.log("Leave BroadcastReceiver");
    }
}
