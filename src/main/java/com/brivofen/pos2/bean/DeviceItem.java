package com.brivofen.pos2.bean;

import android.hardware.usb.UsbDevice;

/** One port of a USB serial device, as the device lists show it. */
public class DeviceItem {
    public UsbDevice device;
    public int port;
    /** The usb-serial driver that found the device; only handed on. */
    public Object driver;

    public DeviceItem(UsbDevice device, int port, Object driver) {
        this.device = device;
        this.port = port;
        this.driver = driver;
    }
}
