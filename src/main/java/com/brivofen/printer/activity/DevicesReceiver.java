/*
 * Broadcast receiver that passes USB permission results, disconnect events and connection state
 * changes to DevicesActivity. A granted permission with a device hands that device to
 * enableUSBDevice. A USB detach or a Bluetooth ACL disconnect posts message 7 to the activity's
 * handler. An "action_connect_state" broadcast updates the row at selectedId in the activity's
 * items and refreshes its adapter. Only code 144 sets selectedId, from the "id" extra, so the
 * other codes act on whichever row it last chose.
 */
package com.brivofen.printer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.brivofen.printer.StringIds;
import com.brivofen.core.util.ToastUtil;

final class DevicesReceiver extends BroadcastReceiver {

    final DevicesActivity activity;
    DevicesReceiver(DevicesActivity activity) {
        this.activity = activity;
    }

    @Override public final void onReceive(Context context, Intent intent) {


        String action = intent.getAction();
        // A switch on a String throws NullPointerException if the intent carries no action.
        switch (action) {
            case "com.android.example.USB_PERMISSION":
                synchronized (DevicesReceiver.this) {
                    UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // A denied permission is only logged, and no device is enabled.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            System.out.println("permission ok for device " + usbDevice);
                            activity.enableUSBDevice(usbDevice);
                        }
                    } else {
                        System.out.println("permission denied for device " + usbDevice);
                    }
                }
                break;
            case "android.hardware.usb.action.USB_DEVICE_DETACHED":
            case "android.bluetooth.device.action.ACL_DISCONNECTED":
                activity.handler.obtainMessage(7).sendToTarget();
                break;
            case "action_connect_state":
                // printer connection state codes
                switch (intent.getIntExtra("state", -1)){
                    default: break;

                    case 144:
                        // A missing "id" extra stores -1, and the items.get call that follows then
                        // throws.
                        activity.selectedId = intent.getIntExtra("id", -1);
                        ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(StringIds.printerconnecting));
                        activity.items.get(activity.selectedId).put("status", activity.getString(StringIds.connect));
                        activity.items.get(activity.selectedId).put("statusConn", false);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case 288:
                        ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(StringIds.connectfailed));
                        // Codes 144 and 576 both set the connect label with statusConn false, and
                        // 288 sets the failed label. Only 1152 sets statusConn true, which makes
                        // DeviceListAdapter color the status text with colorText.
                        activity.items.get(activity.selectedId).put("status", activity.getString(StringIds.failed));
                        activity.items.get(activity.selectedId).put("statusConn", false);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case 1152:
                        ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(StringIds.printerconnected));
                        activity.items.get(activity.selectedId).put("status", activity.getString(StringIds.connected));
                        activity.items.get(activity.selectedId).put("statusConn", true);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case 576:
                        ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(StringIds.printerdisconnected));
                        activity.items.get(activity.selectedId).put("status", activity.getString(StringIds.connect));
                        activity.items.get(activity.selectedId).put("statusConn", false);
                        activity.adapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }
}
