/*
 * Converts text to uppercase hexadecimal, two digits per byte, in a chosen charset.
 */
package com.priratix.fiscal;

import com.brivofen.core.util.StringUtils;

import java.io.UnsupportedEncodingException;

public final class HexEncoder {
    public static String toHex(String charset, String text) {
        char[] digits = "0123456789ABCDEF".toCharArray();
        StringBuilder builder = new StringBuilder("");
        byte[] bytes = new byte[0];

        try {
            // An empty charset falls back to the platform default. An unsupported charset is only
            // logged, leaving the byte array empty, so the result is "".
            if (!StringUtils.isEmpty(charset)) {
                bytes = text.getBytes(charset);
            } else {
                bytes = text.getBytes();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xF0 before the shift keeps negative bytes in range; for example, byte
            // 0xC3 gives 'C' then '3'.
            builder.append(digits[(bytes[i] & 0xF0) >> 4]);
            builder.append(digits[bytes[i] & 0x0F]);
        }

        return builder.toString().trim();
    }
}
