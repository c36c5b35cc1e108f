package com.brivofen.core.util;

public class NumUtils {

    /** True when the text is a plain decimal number. */
    public static boolean isNumeric(String s) {
        return StringUtils.isNumer(s);
    }
}
