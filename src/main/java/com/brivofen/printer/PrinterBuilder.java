/*
 * Gathers connection settings through chainable setters and hands them to a new Printer. Which
 * fields matter depends on the chosen ConnectType, for example a USB device, a serial baud rate or
 * an IP address. No setter checks its input. The fields are package-private so that Printer can
 * read them straight from the builder.
 */
package com.brivofen.printer;

import android.content.Context;
import android.hardware.usb.UsbDevice;

@SuppressWarnings("unused")
public final class PrinterBuilder {
    String address;
    int baudRate;
    UsbDevice usbDevice;
    Context context;
    ConnectType connectType;
    int interval;
    String deviceName;
    String ipAddress;
    int timeout;

    public PrinterBuilder() {
    }

    public final PrinterBuilder setBaudRate(int baudRate) {
        this.baudRate = baudRate;
        return this;
    }

    public final PrinterBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public final PrinterBuilder setUsbDevice(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
        return this;
    }

    public final PrinterBuilder setConnectType(ConnectType connectType) {
        this.connectType = connectType;
        return this;
    }

    public final PrinterBuilder setAddress(String address) {
        this.address = address;
        return this;
    }

    public final PrinterBuilder setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public final PrinterBuilder setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public final PrinterBuilder setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return this;
    }

    public final PrinterBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Passes the builder itself to the Printer constructor, so any unset field arrives as null or
     * 0.
     */
    public final Printer build() {
        return new Printer(this);
    }
}
