/*
 * Turns a string into uppercase hex, two characters per byte, encoding it with the named charset
 * or, when the name is empty, with the platform default charset.
 */
package com.brivofen.pos.codec;

import com.brivofen.core.util.StringUtils;

import java.io.UnsupportedEncodingException;

public final class HexEncoder {
    public static String toHex(String charsetName, String text) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // If getBytes throws for an unsupported charset, this stays empty and the result is "".
        byte[] bs = new byte[0];
        try {
            if (!StringUtils.isEmpty(charsetName)) {
                bs = text.getBytes(charsetName);
            } else {
                bs = text.getBytes();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int bit;
        for (int i = 0; i < bs.length; i++) {
            // Masking first keeps the index in 0..15 even though bytes are signed: byte 0xA5 (-91)
            // gives 0xA0 >> 4 = 10, which is 'A', and then 5, which is '5'.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }
}
