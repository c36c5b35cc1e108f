/*
 * Receives the USB permission broadcast, matching its action without regard to case. When
 * permission is granted and the intent carries a device, it toasts, prints the device and passes
 * it to the activity's printToUsbPrinter. When permission is refused, it toasts the device name
 * and prints it.
 */
package com.brivofen.pos2.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import com.brivofen.core.util.ToastUtil;

final class UsbPermissionReceiver extends BroadcastReceiver {

    final SerialPortActivity activity;

    UsbPermissionReceiver(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action that reaches this receiver is ignored.
        if (action.equalsIgnoreCase("com.android.example.USB_PERMISSION")) {
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // A missing grant extra counts as refused, because the default here is false.
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                if (usbDevice != null) {
                    String msg = "permission ok for device \n" + usbDevice;
                    Toast.makeText(activity.mActivity, "permission ok", Toast.LENGTH_SHORT)
                            .show();
                    System.out.println(msg);
                    activity.printToUsbPrinter(usbDevice);
                }
            } else {
                String msg = "permission denied for device \n" + usbDevice.getDeviceName();
                ToastUtil.getInstance().showToast(activity.mActivity, msg);
                System.out.println(msg);
            }
        }
    }
}
