/*
 * Wraps a hex command string between the fixed hex prefix 1B4D03 and suffix 0A.
 */
package com.priratix.frame;

public final class FrameEncoder {
    public static String frame(String ptuCommand) {
        return "1B4D03" + ptuCommand + "0A";
    }
}
