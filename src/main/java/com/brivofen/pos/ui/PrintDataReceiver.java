/*
 * Broadcast receiver for PrintBaseActivity that sends print data to a USB or Bluetooth printer. It
 * first maps the action to a number, and only two of the mapped actions do any work: the USB
 * permission action and the Bluetooth connected action. A USB broadcast carries either the
 * permission flag "nP", which reuses or opens the activity's connection, or raw bytes under
 * "data", which are written straight to the bulk OUT endpoint of the device's first interface. The
 * connected broadcast sends any print that was waiting in btData. The state it shares with the
 * activity is mmUsbDevice, mmConnection, data and btData.
 */
package com.brivofen.pos.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import bluetooth.BluetoothTransfer;

import com.brivofen.core.global.CoreApp;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.global.KFTConst;

import java.io.IOException;

final class PrintDataReceiver extends BroadcastReceiver {
    final PrintBaseActivity activity;

    PrintDataReceiver(PrintBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int which;
        // Actions outside the five listed map to -1 and pass through the second switch untouched;
        // codes 1 to 3 also do nothing.
        switch (action) {
            case "com.brivofen.pos.Request.Permission.UsbDevice": which = 0; break;
            case "android.bluetooth.device.ACTION_NONE": which = 1; break;
            case "android.bluetooth.device.ACTION_LISTEN": which = 2; break;
            case "android.bluetooth.device.ACTION_CONNECTING": which = 3; break;
            case "android.bluetooth.device.ACTION_CONNECTED": which = 4; break;
            default: which = -1; break;
        }

        switch (which) {
            case 0:
                if (intent.hasExtra("nP") && intent.getBooleanExtra("nP", false)) {
                    UsbDevice usbDevice = intent.getParcelableExtra("usbDevice");
                    // USB host classes need API level 12, so older devices stop here.
                    if (android.os.Build.VERSION.SDK_INT < 12) break;
                    // Reuse the open connection to the same device, otherwise open a new one
                    if (activity.mmUsbDevice != null && activity.mmUsbDevice.getDeviceName().equalsIgnoreCase(usbDevice.getDeviceName())
                            && activity.mmConnection != null) {
                        try {
                            // Sends the activity's whole pending buffer, from index 0 up to its
                            // size, over the connection that is already open.
                            activity.writeDataImmediately(activity.data, 0, activity.data.size());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // For a different device, or when there is no connection yet, the activity
                    // opens one for the device named in the intent.
                    activity.openConnection(usbDevice);
                } else if (intent.hasExtra("data")) {
                    byte[] data = intent.getByteArrayExtra("data");
                    // An empty byte array means there is nothing to print.
                    if (data.length <= 0) break;
                    if (android.os.Build.VERSION.SDK_INT < 12) break;
                    UsbDevice usbDevice = intent.getParcelableExtra("usbDevice");
                    UsbInterface anInterface = null;
                    // A device with no interfaces cannot be written to; only interface 0 is ever
                    // used.
                    if (usbDevice.getInterfaceCount() <= 0) break;
                    anInterface = usbDevice.getInterface(0);
                    UsbEndpoint usbEndpoint = null;
                    // Use the bulk OUT endpoint of the first interface
                    for (int i = 0; i < anInterface.getEndpointCount(); i++) {
                        UsbEndpoint usbEndpoint1 = anInterface.getEndpoint(i);
                        // If several endpoints match, the last one found wins, because the loop
                        // keeps overwriting.
                        if (usbEndpoint1.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && usbEndpoint1.getDirection() == UsbConstants.USB_DIR_OUT) {
                            usbEndpoint = usbEndpoint1;
                        }
                    }
                    // Without a bulk OUT endpoint the data is dropped and nothing is logged.
                    if (usbEndpoint != null) {
                        UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
                        // openDevice is tried only when permission is already granted; otherwise
                        // device stays null and the error branch logs it.
                        UsbDeviceConnection device = usbManager.hasPermission(usbDevice) ? usbManager.openDevice(usbDevice) : null;
                        // Label used in the logs, product id then vendor id; for example, product
                        // 5 and vendor 1155 give "5/1155".
                        String deviceStr = usbDevice.getProductId() + "/" + usbDevice.getVendorId();
                        if (device == null) {
                            Logger.e("PrintBaseActivity", "不能连接到设备【" + deviceStr + "】");
                        } else {
                            // Any earlier connection is closed first so that only one stays open;
                            // the new one takes its place on success.
                            if (activity.mmConnection != null) {
                                activity.mmConnection.close();
                                activity.mmConnection = null;
                            }
                            // The true argument asks Android to detach a kernel driver that holds
                            // the interface. On failure the new connection is closed, and the old
                            // one is already gone.
                            if (device.claimInterface(anInterface, true)) {
                                activity.mmConnection = device;
                                Logger.v("PrintBaseActivity", "open设备【" + deviceStr + "】成功！");
                                String charset = CoreApp.getInstance().getPrintCharset();
                                // With a UTF-8 print charset, the ZKC_SET_UTF_8 bytes go out
                                // before the data, on the same endpoint with a timeout of 0.
                                if (charset.equalsIgnoreCase("UTF-8")) {
                                    byte[] ZKC_SET_UTF_8 = KFTConst.ZKC_SET_UTF_8;
                                    device.bulkTransfer(usbEndpoint, ZKC_SET_UTF_8, ZKC_SET_UTF_8.length, 0);
                                }
                                int code = device.bulkTransfer(usbEndpoint, data, data.length, 0);
                                // bulkTransfer returns the number of bytes sent, or a negative
                                // value on failure; a failure is not logged.
                                if (code >= 0) {
                                    Logger.i("PrintBaseActivity", "Print ok");
                                }
                                // The connection stays open in mmConnection after the write.
                                Logger.i("PrintBaseActivity", "Release print");
                            } else {
                                Logger.e("PrintBaseActivity", "无法打开设备【" + deviceStr + "】");
                                device.close();
                            }
                        }
                    }
                }
                break;
            case 4:
                // The Bluetooth link is up: a print that waited for it goes out now.
                if (activity.btData != null) {
                    // The ZKC_SET_UTF_8 bytes go before the waiting data every time, whatever the
                    // print charset is.
                    BluetoothTransfer.send(KFTConst.ZKC_SET_UTF_8);
                    BluetoothTransfer.send(activity.btData);
                    // Cleared so that a later connected broadcast does not print the same data
                    // again.
                    activity.btData = null;
                }
                break;
        }
    }
}
