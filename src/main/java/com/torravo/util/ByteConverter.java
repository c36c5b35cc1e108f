/*
 * Copies bytes one element at a time between byte[] and Vector<Byte> or List<Byte>, and parses hex
 * text into bytes; several public names are plain aliases that delegate to toVector or
 * toByteArray.
 */
package com.torravo.util;

import java.util.List;
import java.util.Vector;

/** Conversions between the byte arrays and the Vector<Byte> buffers that the print commands use. */
public final class ByteConverter {
    private ByteConverter() {
    }

    public static Vector<Byte> toVector(byte[] bytes) {
        // Presizes the vector to the array length; a null array throws NullPointerException here.
        Vector<Byte> vector = new Vector<>(bytes.length);
        for (byte b : bytes) {
            vector.add(b);
        }
        return vector;
    }

    public static Vector<Byte> toByteVector(byte[] bytes) {
        return toVector(bytes);
    }

    public static Vector<Byte> convert(byte[] bytes) {
        return toVector(bytes);
    }

    public static Vector<Byte> toBytes(byte[] bytes) {
        return toVector(bytes);
    }

    public static byte[] toByteArray(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            // Auto-unboxing throws NullPointerException if the list holds a null element.
            bytes[i] = list.get(i);
        }
        return bytes;
    }

    public static byte[] toArray(List<Byte> list) {
        return toByteArray(list);
    }

    public static byte[] toBytes(List<Byte> list) {
        return toByteArray(list);
    }

    /** Hex text ("1B40" or "1b 40") to its bytes. */
    public static byte[] convert(String hex) {
        // Whitespace is stripped first, so "1b 40" gives 2 bytes; an odd digit count drops the
        // last digit, because length / 2 rounds down.
        String digits = hex.replaceAll("\\s", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair parses as base 16 and then narrows, so "ff" gives 255 cast to -1; a
            // non-hex pair throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static Vector<Byte> hexToVector(String hex) {
        return toVector(convert(hex));
    }
}
