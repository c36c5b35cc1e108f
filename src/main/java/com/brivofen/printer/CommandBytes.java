package com.brivofen.printer;

/** ESC/POS commands sent around a print job. */
public final class CommandBytes {
    /** ESC @: initialise the printer. */
    public static final byte[] INIT_COMMAND = {27, 64};
    /** DLE EOT n: real-time status; byte 2 is n. */
    public static final byte[] STATUS_COMMAND = {16, 4, 1};

    private CommandBytes() {
    }
}
