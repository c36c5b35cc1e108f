/*
 * Reacts to USB attach and detach and to Bluetooth state changes by rescanning devices on a
 * background thread. For USB events it first re-broadcasts a custom action whose usb_attached
 * extra is 1 or 0, then shows a toast. Any exception thrown while handling is caught and dropped.
 */
package com.brivofen.pos;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.meal.global.ConfigManager;

public class MyUsbReceiver extends BroadcastReceiver {
    /**
     * A new thread is used because onReceive runs on the main thread. The restaurant config flag
     * picks which application method does the rescan.
     */
    private static void refreshDevicesAsync() {
        new Thread(() -> {
            if (ConfigManager.getInstance().isNewRestaurant()) {
                KFTApplication.getInstance().sendDevicesRefresh();
            } else {
                KFTApplication.getInstance().refreshDevice();
            }
        }).start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // A null or empty action is dropped before any comparison.
            if (StringUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                // Attach and detach send the same action and differ only in this extra: 1 here, 0
                // below.
                Intent i = new Intent("kft.act.changeUsbDevice");
                i.putExtra("usb_attached", 1);
                context.sendBroadcast(i);
                ToastUtil.getInstance().toast2(context, "");
                refreshDevicesAsync();
            } else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                Intent i = new Intent("kft.act.changeUsbDevice");
                i.putExtra("usb_attached", 0);
                context.sendBroadcast(i);
                ToastUtil.getInstance().toast2(context, "");
                refreshDevicesAsync();
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                refreshDevicesAsync();
            }

        } catch (Exception ignored) {

        }
    }
}
