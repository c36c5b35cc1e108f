package com.brivofen.pos.config;

/**
 * How a printer is connected, counted from 1; the PRINT_KEYn_IS_TYPE preferences hold the value
 * minus one (0 USB, the default).
 */
public final class PrintOptions {
    public static final int TYPE_USB = 1;
    public static final int TYPE_NETWORK = 2;
    public static final int TYPE_BLUETOOTH = 3;
    public static final int TYPE_SERIAL = 4;

    public static final int USB = TYPE_USB, NETWORK = TYPE_NETWORK, WIFI = TYPE_NETWORK, BLUETOOTH = TYPE_BLUETOOTH;

    private PrintOptions() {
    }
}
