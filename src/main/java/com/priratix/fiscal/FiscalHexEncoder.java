package com.priratix.fiscal;

/**
 * Readies a frame given as hex text for ByteConverter.hexToVector: spaces and line breaks between
 * the bytes go, and the digits are upper case, e.g. "1b 50 30\n1b 5c" gives "1B50301B5C".
 */
public final class FiscalHexEncoder {
    public static String encode(String hex) {
        return hex.replaceAll("\\s", "").toUpperCase();
    }
}
