package com.brivofen.printer;

/** ESC/POS commands that end a printed page. */
public final class EscCommands {
    /** ESC @: initialise the printer before a page. */
    public static final byte[] START_COMMAND = {27, 64};
    /** ESC a 1: centre what follows (the page's raster). */
    public static final byte[] LAYOUT_COMMAND = {27, 97, 1};
    /** ESC d 4: feed four lines. */
    public static final byte[] FEED_COMMAND = {27, 100, 4};
    /** GS V 66 0: feed and cut the paper. */
    public static final byte[] END_COMMAND = {29, 86, 66, 0};

    private EscCommands() {
    }
}
