package com.brivofen.printer;

/** A printer slot's state; 0 means no reply from the printer yet. */
public final class PrinterState {
    public static final int READY = 1;
    public static final int BUSY = 2;

    /** Connection states broadcast with "action_connect_state". */
    public static final int CONNECTING = 144;
    public static final int FAILED = 288;
    public static final int CLOSED = 576;
    public static final int CONNECTED = 1152;

    private PrinterState() {
    }
}
