/*
 * Computes MD5 digests of strings as lowercase hex text: 32 characters for the full digest, and a
 * 16-character middle slice of it.
 */
package com.brivofen.core.util;

import java.security.MessageDigest;

public class EncryptHelper {

    /**
     * 32位MD5
     */
    public String encrypt32(String data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte byteArray[] = md5.digest(data.getBytes());

            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < byteArray.length; i++) {
                // Masking with 0xFF maps the signed byte to 0–255, and values below 16 get a
                // leading zero. For example, byte 10 becomes "0a", so each byte gives two
                // characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }

            return md5StrBuff.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 16位MD5，是32位MD5 从第 8 位到 24 位的字符串
     */
    public String encrypt16(String data) {
        String encrypt32 = encrypt32(data);
        return encrypt32.substring(8, 24);
    }
}
