package com.brivofen.pos.config;

/** Printer connection as in PrintOptions, counted from 1; callers compare the value minus one. */
public final class PrintType {
    public static final int USB = PrintOptions.TYPE_USB;
    public static final int NETWORK = PrintOptions.TYPE_NETWORK;
    public static final int BLUETOOTH = PrintOptions.TYPE_BLUETOOTH;

    private PrintType() {
    }
}
