package com.brivofen.pos.config;

/** Label printer connection as in PrintOptions, counted from 1; callers store the value minus one. */
public final class PrinterType {
    public static final int USB = PrintOptions.TYPE_USB;
    public static final int WIFI_PRINTER = PrintOptions.TYPE_NETWORK;
    public static final int BLUETOOTH = PrintOptions.TYPE_BLUETOOTH;

    private PrinterType() {
    }
}
