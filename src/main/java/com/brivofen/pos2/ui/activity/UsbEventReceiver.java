/*
 * Broadcast receiver for USB events on the sale screen. Device attach, device detach and a custom
 * refresh action rescan serial devices and reopen the port. Two permission-result actions open
 * either the drawer serial link or, when permission was granted for a device, the port. Any other
 * action falls through unhandled.
 */
package com.brivofen.pos2.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

final class UsbEventReceiver extends BroadcastReceiver {
  UsbEventReceiver(ScanSaleActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    switch (action) {
      case UsbManager.ACTION_USB_DEVICE_ATTACHED:
      case UsbManager.ACTION_USB_DEVICE_DETACHED:
      case "kft.act.evbelor.usb":
        activity.findUsbSerialDevices(activity.usbManager);
        activity.openEvbelorPort();
        return;
      case "com.brivofen.drawer.USB_PERMISSION":
        ScanSaleActivity.openUsbSerial(activity);
        return;
      case "com.android.example.USB_PERMISSION2":
        synchronized (this) {
          final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
          // A denied request or a missing device leaves the port closed, and a denial is only
          // printed to standard output.
          if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
            if (device != null) {
              // call method to set up device communication
              activity.openEvbelorPort();
            }
          } else {
            System.out.println("permission denied for device " + device);
          }
        }
        return;
    }
  }
  
  final ScanSaleActivity activity;
}
