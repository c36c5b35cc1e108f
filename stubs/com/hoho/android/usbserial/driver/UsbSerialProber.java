/*
 * Stand-in for usb-serial-for-android (com.hoho.android.usbserial), which no registry serves:
 * only the members this app calls. The prober takes a device whose interfaces have a bulk OUT
 * endpoint as a serial device, with one port a such interface.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

public class UsbSerialProber {
    private static final UsbSerialProber DEFAULT = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return DEFAULT;
    }

    /** The driver for the device, or null when it has no bulk OUT endpoint. */
    public UsbSerialDriver probeDevice(UsbDevice device) {
        BulkSerialDriver driver = new BulkSerialDriver(device);
        return driver.getPorts().isEmpty() ? null : driver;
    }
}
