package com.brivofen.core.util;

import java.security.MessageDigest;

/**
 * String checks used all over the app.
 */
public class StringUtils {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String toMD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** True when the text is a number, with an optional sign and decimal point. */
    public static boolean isNumer(String s) {
        return !isEmpty(s) && s.trim().matches("[-+]?\\d+(\\.\\d+)?");
    }
}
