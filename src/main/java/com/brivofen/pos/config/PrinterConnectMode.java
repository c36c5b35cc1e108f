package com.brivofen.pos.config;

/** Label printer connection as in PrintOptions, counted from 1; callers compare the value minus one. */
public final class PrinterConnectMode {
    public static final int USB = PrintOptions.TYPE_USB;
    public static final int WIFI = PrintOptions.TYPE_NETWORK;

    private PrinterConnectMode() {
    }
}
