package com.brivofen.label.zpl;

import java.util.List;

/** Turns a label printer's collected command bytes into the byte array that is written to it. */
public final class PrinterCommandEncoder {
    private PrinterCommandEncoder() {
    }

    public static byte[] encode(List<Byte> command) {
        byte[] bytes = new byte[command.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = command.get(i);
        }
        return bytes;
    }
}
