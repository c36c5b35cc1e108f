/*
 * Returns copies of the init and status command bytes, each joined into one array.
 */
package com.brivofen.printer;

import print.data.util.image.PrintDataUtils;

@SuppressWarnings("unused")
public final class PrinterCommands {
    public static byte[] getInitBytes() {
        return PrintDataUtils.joinBytes(new byte[][]{CommandBytes.INIT_COMMAND});
    }

    public static byte[] getStatusBytes() {
        // Writes 0 into byte 2 of the shared STATUS_COMMAND array itself on every call.
        CommandBytes.STATUS_COMMAND[2] = (byte) 0;
        return PrintDataUtils.joinBytes(new byte[][]{CommandBytes.STATUS_COMMAND});
    }
}
