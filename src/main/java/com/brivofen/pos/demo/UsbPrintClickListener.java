/*
 * Switches the activity to a USB printer. It disconnects any current printer and sets a fresh USB
 * printer in its place. When the device list is non-empty, it passes the first device's vendor and
 * product IDs with GBK to setDevice and connects. With no devices, the new printer stays set but
 * unconnected.
 */
package com.brivofen.pos.demo;

import android.hardware.usb.UsbDevice;
import android.view.View;

import com.brivofen.core.util.ListUtils;
import com.brivofen.print.PrinterManager;
import com.brivofen.print.type.PrinterType;

import java.util.List;

final class UsbPrintClickListener implements View.OnClickListener {
    final UsbActivity usbActivity;
    
    UsbPrintClickListener(UsbActivity usbActivity) {
        this.usbActivity = usbActivity;
    }
    
    @Override
    public final void onClick(final View view) {
        PrinterManager manager = new PrinterManager(usbActivity);
        if (usbActivity.printer != null) {
            usbActivity.printer.disconnect();
        }
        usbActivity.printer = manager.getPrinter(PrinterType.USB);
        usbActivity.printer.disconnect();
        List devices = usbActivity.printer.getDeviceList();
        if (!ListUtils.isEmpty(devices)) {
            UsbDevice device = (UsbDevice)devices.get(0);
            usbActivity.printer.disconnect();
            // The integer IDs become decimal strings by concatenation; a vendor ID of 4660, for
            // example, becomes "4660".
            manager.setDevice(
                device.getVendorId() + "",
                device.getProductId() + "",
                "GBK"
            );
            usbActivity.printer.connect();
        }
    }
}
