/*
 * Turns a string into standard Base64 text. encode takes the string's UTF-8 bytes, encodeBytes
 * maps each 3-byte group to four characters through encodeTable, and the result is read back as
 * UTF-8. A null string, or a missing UTF-8 charset, gives an empty string.
 */
package com.priratix.fiscal.codec;

import java.io.UnsupportedEncodingException;

/**
 * BASE64编码工具
 *
 */
public final class Base64Encoder {
    
    private static byte[] decodeTable = new byte[0xFF];
    /**
     * Indexes 0 to 63 hold the Base64 alphabet A-Z, a-z, 0-9, + and /, filled by the static block.
     */
    private static byte[] encodeTable = new byte[0x40];
    
    static {
        
        int i;
        int j;
        
        for (i = 0; i < 0xFF; i++) decodeTable[i] = (byte)0xFF;
        for (i = 'Z'; i >= 'A'; i--) decodeTable[i] = (byte)(i - 'A');
        for (i = 'z'; i >= 'a'; i--) decodeTable[i] = (byte)(i - 'a' + 26);
        for (i = '9'; i >= '0'; i--) decodeTable[i] = (byte)(i - '0' + 52);
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        
        for (i = 0; i <= 25; i++) encodeTable[i] = (byte)('A'+i);
        for (i = 26, j = 0; i <= 51; i++, j++) encodeTable[i] = (byte)('a'+j);
        for (i = 52, j = 0; i <= 61; i++, j++) encodeTable[i] = (byte)('0'+j);
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }
    
    public static String encode(String source) {
        if (null == source) {
            return "";
        } else try {
            return new String(encodeBytes(source.getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return "";
        }
    }

	private static byte[] encodeBytes(byte[] source) {
        // Works in bits: modulus is 0, 8 or 16 for 0, 1 or 2 leftover bytes, and the output has
        // four characters per started 3-byte group; 5 bytes give 40 bits, modulus 16, one full
        // group and 8 output bytes.
        int len = source.length * 8;
        int modulus = len % 24;
        int dLen = modulus != 0 ? ((len/24)+1) * 4 : (len/24) * 4;
        byte[] result = new byte[dLen]; 
        int index = 0;
        int dest = 0;
        
        for (index = 0; index < len/24; index++) {
            byte _code_1 = source[index * 3];
            byte _code_2 = source[index * 3 + 1];
            byte _code_3 = source[index * 3 + 2];
            byte _code_4 = (byte)(_code_2 & 0x0F);
            byte _code_5 = (byte)(_code_1 & 0x03);
            // Bytes are signed, so >> copies the sign bit; for a negative byte the XOR clears
            // those copied bits, e.g. 0xF0 >> 2 then ^ 0xC0 gives 0x3C (60), as an unsigned shift
            // would.
            byte tempX_1 = (byte)((_code_1 & ~0x7F) == 0 ? _code_1 >> 2 : _code_1 >> 2 ^ 0xC0);
            byte tempX_2 = (byte)((_code_2 & ~0x7F) == 0 ? _code_2 >> 4 : _code_2 >> 4 ^ 0xF0);
            byte tempX_3 = (byte)((_code_3 & ~0x7F) == 0 ? _code_3 >> 6 : _code_3 >> 6 ^ 0xFC); 
            
            // For Man (0x4D 0x61 0x6E) the four indexes are 19, 22, 5 and 46, giving TWFu.
            result[dest + 0] = encodeTable[tempX_1];
            result[dest + 1] = encodeTable[_code_5 << 4 | tempX_2];
            result[dest + 2] = encodeTable[_code_4 << 2 | tempX_3];
            result[dest + 3] = encodeTable[_code_3 & (0x3F)];
            
            dest += 4;
        }
        
        // One leftover byte yields two characters and ==, two leftover bytes yield three
        // characters and one =; modulus 0 needs no tail.
        switch (modulus) {
        case 8: {
            byte e_1 = source[index * 3];
            byte ex_5 = (byte)(e_1 & 0x03);
            byte tempX_1 = (byte)((e_1 & ~0x7F) == 0 ? e_1 >> 2 : e_1 >> 2 ^ 0xC0);
            result[dest + 0] = encodeTable[tempX_1];
            result[dest + 1] = encodeTable[ex_5 << 4];
            result[dest + 2] = '=';
            result[dest + 3] = '=';
            
            break;
        }
            
        case 16: {
            byte e_3 = source[index * 3];
            byte e_4 = source[index * 3 + 1];
            byte ex_4 = (byte)(e_4 & 0x0F);
            byte ex_5 = (byte)(e_3 & 0x03);  
            byte tempX_1 = (byte)((e_3 & ~0x7F) == 0 ? e_3 >> 2 : e_3 >> 2 ^ 0xc0);
            byte tempX_2 = (byte)((e_4 & ~0x7F) == 0 ? e_4 >> 4 : e_4 >> 4 ^ 0xf0);
        
            result[dest + 0] = encodeTable[tempX_1];
            result[dest + 1] = encodeTable[ex_5 << 4 | tempX_2];
            result[dest + 2] = encodeTable[ex_4 << 2];
            result[dest + 3] = '=';
        
            break;
        }
        }
        
        return result;
    }
}
