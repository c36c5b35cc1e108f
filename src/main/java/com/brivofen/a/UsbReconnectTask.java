/*
 * When the manager reports it is not connected, reconnects the shared UsbSerialDevice.device and
 * starts reading again; otherwise it does nothing.
 */
package com.brivofen.a;

import android.hardware.usb.UsbDevice;

final class UsbReconnectTask implements Runnable {
    final UsbSerialDevice manager;

    UsbReconnectTask(UsbSerialDevice manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        UsbDevice usbDevice;
        usbDevice = UsbSerialDevice.device;
        if (!manager.isConnected()) {
            UsbSerialDevice.connectDevice(manager, usbDevice);
            UsbSerialDevice.startReading(manager);
        }
    }
}
