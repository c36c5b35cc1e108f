/*
 * Converts between bytes and uppercase hexadecimal text. toHex renders one byte as two digits, and
 * bytesToHex builds on it to dump a fixed seven-byte prefix, each followed by a space. asciiToHex
 * and hexToBytes are an independent encoder and parser.
 */
package com.evbelor;

/**
 * ZFP 打印机常用方法
 */
public final class HexUtils {
	
	public static String toHex(Byte b) {
		return String.format("%02x", b).toUpperCase();
	}
	
    public static String asciiToHex(String ascii) {
        char[] hex = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // getBytes uses the platform default charset, so a non-ASCII character may yield several
        // bytes.
        byte[] bs = ascii.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xF0 drops sign extension, so byte 0x4A gives the digits 4 and A, and a
            // negative byte still indexes within the table.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(hex[bit]);
            bit = bs[i] & 0x0f;
            sb.append(hex[bit]);
        }
        return sb.toString().trim();
    }
    
    public static String bytesToHex(byte[] arr) {
    	StringBuilder sb = new StringBuilder();
    	// Only the first seven bytes are read, whatever the array length, so arr must hold at
    	// least seven.
    	int max = 7;
    	for(int i = 0; i < max; i++) {
    		sb.append(toHex(Byte.valueOf(arr[i])));
    		sb.append(" ");
    	}
    	return sb.toString();
    }
    
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 == 1) {
            // Odd-length text is left-padded with a zero: "ABC" becomes "0ABC" and parses as 0x0A,
            // 0xBC.
            hex = "0" + hex;
            byte[] bytes = new byte[(hex.length() + 1) / 2];
            int j = 0;
            for (int i = 0; i < hex.length(); i += 2) {
            	bytes[j] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
            	j++;
            }
            return bytes;
        } else {
            byte[] bytes = new byte[hex.length() / 2];
            int j = 0;
            for (int i = 0; i < hex.length(); i += 2) {
            	bytes[j] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
            	j++;
            }
            return bytes;
        }
    }

}
