/*
 * Handles the answer to a USB permission request for PrintActivity. When permission is granted and
 * the device is present, it shows a short toast and opens the device through
 * PrintActivity.openUsbDevice. When permission is denied, the device name is shown in a toast and
 * printed to standard output. Other actions are ignored.
 */
package com.brivofen.pos.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.widget.Toast;

import com.brivofen.core.util.ToastUtil;

final class UsbPermissionReceiver extends BroadcastReceiver {
    final PrintActivity activity;

    UsbPermissionReceiver(PrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action match ignores case.
        if (action.equalsIgnoreCase("com.android.example.USB_PERMISSION")) {
            UsbDevice usbDevice = intent.getParcelableExtra("device");
            if (intent.getBooleanExtra("permission", false)) {
                // A granted permission with no device extra is dropped without any message.
                if (usbDevice != null) {
                    android.widget.Toast.makeText(activity.mActivity, "permission ok", Toast.LENGTH_SHORT).show();
                    PrintActivity.openUsbDevice(activity, usbDevice);
                }
            } else {
                String msg = "permission denied for device \n" + usbDevice.getDeviceName();
                ToastUtil.getInstance().showToast(activity.mActivity, msg);
                System.out.println(msg);
            }
        }
    }
}
