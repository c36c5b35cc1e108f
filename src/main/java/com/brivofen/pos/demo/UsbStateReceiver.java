/*
 * Receives USB broadcasts for UsbActivity and logs each action. For the USB_STATE action it shows
 * a plugged-in or unplugged toast, depending on the connected extra. UsbActivity registers it for
 * USB_STATE only.
 */
package com.brivofen.pos.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.brivofen.core.util.ToastUtil;

//接受USB 插入拔出消息
final class UsbStateReceiver extends BroadcastReceiver {
    final UsbActivity usbActivity;
    
    UsbStateReceiver(UsbActivity usbActivity) {
        this.usbActivity = usbActivity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e(usbActivity.tag, action);
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            //设备拔出
        } else if (action.equals("android.hardware.usb.action.USB_STATE")) {
            // A missing connected extra reads as false from the Bundle, so it produces the
            // unplugged toast.
            boolean connected = intent.getExtras().getBoolean("connected");
            if (connected) {
                ToastUtil.getInstance().showToast(usbActivity, "usb插入");
            } else {
                ToastUtil.getInstance().showToast(usbActivity, "usb拔出");
            }
        }
    }
}
