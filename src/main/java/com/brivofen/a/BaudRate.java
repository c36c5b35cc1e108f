package com.brivofen.a;

/**
 * The line speeds a UsbSerialDevice can be opened with.
 */
public enum BaudRate {
    B1200(1200), B2400(2400), B4800(4800), B9600(9600), B19200(19200), B38400(38400), B57600(57600), B115200(115200);

    public final int value;

    BaudRate(int value) {
        this.value = value;
    }
}
