/*
 * Pads and aligns strings using a display width in which code points 0 to 255 count as one column
 * and all others as two, so a CJK character fills two columns. padLeft, padRight and
 * justifyLeftRight all measure text this way.
 */
package com.brivofen.pos.receipt;

import android.annotation.SuppressLint;

public final class TextPadUtil {

    /**
     * Left-pads to at least seven columns. For example, "12" (width 2) gets five spaces, and text
     * seven or more columns wide is returned unchanged.
     */
    public static String padLeft(String orig) {
        int p = displayWidth(orig);
        if (p < 7) {
            p = 7 - p;
            for (int i = 0; i < p; i++) {
                orig = " " + orig;
            }
        }
        return orig;
    }


    /**
     * Appends spaces until the width reaches total. A total of zero or less, or text already that
     * wide, is returned unchanged.
     */
    public static String padRight(String orig, int total) {
        int p = displayWidth(orig);

        if (total > 0 && p < total) {
            p = total - p;

            for (int i = 0; i < p; i++) {
                orig += " ";
            }

        }
        return orig;
    }


    @SuppressLint("NewApi")
    public static String justifyLeftRight(String left,
                                          String right,
                                          int lineWidth) {
        StringBuilder sb = new StringBuilder();

        int leftCharCount = countWidth(left);
        int rightCharCount = countWidth(right);
        sb.append(left);
        // Example: "A中" (3 columns) and "9.50" (4 columns) on a 32-column line get 25 spaces
        // between them. If the two sides exceed lineWidth, count is negative and they are joined
        // with no gap.
        int count = lineWidth - leftCharCount - rightCharCount;
        for (int i = 0; i < count; i++) {
            sb.append(" ");
        }
        sb.append(right);
        return sb.toString();
    }

    private static int displayWidth(String value) {
        int len = 0;
        // Steps by code point, so a surrogate pair is measured once, as two columns.
        for (int i = 0; i < value.length(); i += Character.charCount(Character.codePointAt(value, i))) {
            int c = Character.codePointAt(value, i);
            if (c >= 0 && c <= 255) {
                len += 1;
            } else {
                len += 2;
            }
        }
        return len;
    }


    private static int countWidth(String text) {
        int len = 0;
        for (int i = 0; i < text.length(); i += Character.charCount(Character.codePointAt(text, i))) {
            int c = Character.codePointAt(text, i);
            if (c >= 0 && c <= 255) {
                len += 1;
            } else {
                len += 2;
            }
        }
        return len;
    }
}
