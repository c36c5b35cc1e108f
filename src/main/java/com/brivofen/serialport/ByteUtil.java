/*
 * Static helpers that convert between bytes, hex strings and decimal strings. There are two hex
 * encoders. ByteArrToHex gives uppercase byte pairs, each followed by a space. bytes2HexStr gives
 * unspaced uppercase pairs and returns an empty string for null or empty input. checkcode XORs
 * two-character hex pairs through the private xor helper.
 */
package com.brivofen.serialport;

import java.util.Arrays;

public class ByteUtil {
	public static String Byte2Hex(Byte inByte) {
		// Formats the byte as two hex digits. A negative byte is shown as its unsigned value, so
		// -1 gives "FF".
		return String.format("%02x", new Object[] { inByte }).toUpperCase();
	}
	public static String ByteArrToHex(byte[] inBytArr) {
		StringBuilder strBuilder = new StringBuilder();
		for (byte b : inBytArr) {
			strBuilder.append(ByteUtil.Byte2Hex(b));
			strBuilder.append(" ");
		}
		return strBuilder.toString();
	}

	public static String ByteToString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// Stops at the first zero byte. Each byte is sign-extended to a char, so bytes above
			// 0x7F do not map to Latin-1 characters.
			if(b[i] == 0)
				break;
			char ch = (char) b[i];
			sb.append(ch);
		}
		return sb.toString();
	}

	public static byte HexToByte(String inHex) {
		return (byte) Integer.parseInt(inHex, 16);
	}

	public static byte[] HexToByteArr(String inHex) {
		int hexlen = inHex.length();
		byte[] result;
		// An odd-length string gets a leading zero, so "ABC" becomes "0ABC" and decodes to 0x0A,
		// 0xBC.
		if (ByteUtil.isOdd(hexlen) == 1) {
			hexlen++;
			result = new byte[(hexlen / 2)];
			inHex = ("0" + inHex);
		} else {
			result = new byte[(hexlen / 2)];
		}
		int j = 0;
		for (int i = 0; i < hexlen; i += 2) {
			result[j] = ByteUtil.HexToByte(inHex.substring(i, i + 2));
			j++;
		}
		return result;
	}

	public static int HexToInt(String inHex) {
		return Integer.parseInt(inHex, 16);
	}

	public static int byte2Int(byte b) {
		// Sign-extended, so byte 0xFF returns -1.
		return b;
	}

	public static String bytes2HexStr(byte[] b) {
		StringBuilder temp = new StringBuilder();
		if (b != null && b.length > 0) {
			char[] encode = new char[2];
			for (int i = 0; i < b.length; i++) {
				// Masking after the shift keeps only the high nibble. For example, 0xAB yields 'a'
				// and 'b', which are uppercased to "AB" at the end.
				encode[0] = Character.forDigit((b[i] >>> 4) & 0x0f, 16);
				encode[1] = Character.forDigit(b[i] & 0x0f, 16);

				temp.append(encode);
			}
			return temp.toString().toUpperCase();
		} else {
			return "";
		}
	}

	public static String bytes2HexStr(byte[] data, int start, int len) {
		data = readActualBytes(data, start, len);
		return bytes2HexStr(data);
	}

	public static String checkcode(String info) {
		// Pairs are taken from the start, and a trailing odd character is ignored. Starting from
		// "00", the input "0102" XORs to "3".
		String list[] = new String[info.length() / 2];
		for (int i = 0; i < list.length; i++) {
			list[i] = info.substring(i * 2, i * 2 + 2);
		}
		String result = "00";
		for (String sr : list) {
			result = xor(result, sr);
		}
		return result;
	}

	public static String decimal2fitHex(long nValue) {
		String sTemp = Long.toHexString(nValue);
		sTemp = sTemp.toUpperCase();
		// Pads to an even number of digits, so 255 gives "FF" and 256 gives "0100".
		if (sTemp.length() % 2 != 0) {
			sTemp = "0" + sTemp;
		} else {
			sTemp = sTemp.toUpperCase();
		}
		return sTemp;
	}

	public static String decimal2fitHex(long nValue, int nFitLen) {
		String sTemp = decimal2fitHex(nValue);
		StringBuilder sBuilder = new StringBuilder(sTemp);
		// Left-pads with zeros up to nFitLen but never shortens a longer value.
		while (sBuilder.length() < nFitLen) {
			sBuilder.insert(0, '0');
		}

		return (sBuilder.toString());
	}

	public static String fitDecimalStr(int nValue, int nFitLen) {
		StringBuilder sTemp;
		sTemp = new StringBuilder(String.valueOf(nValue));

		// Pads the decimal text, so 7 with nFitLen 3 gives "007".
		while (sTemp.length() < nFitLen) {
			sTemp.insert(0, "0");
		}

		return sTemp.toString();
	}

	private static int hexChar2byte(char hexChar) {
		switch (hexChar) {
		case '0':
			return 0;
		case '1':
			return 1;
		case '2':
			return 2;
		case '3':
			return 3;
		case '4':
			return 4;
		case '5':
			return 5;
		case '6':
			return 6;
		case '7':
			return 7;
		case '8':
			return 8;
		case '9':
			return 9;
		case 'a':
			return 10;
		case 'b':
			return 11;
		case 'c':
			return 12;
		case 'd':
			return 13;
		case 'e':
			return 14;
		case 'f':
			return 15;
		case 'A':
			return 10;
		case 'B':
			return 11;
		case 'C':
			return 12;
		case 'D':
			return 13;
		case 'E':
			return 14;
		case 'F':
			return 15;
		}
		// Any character that is not a hex digit returns -1.
		return -1;
	}

	public static byte[] hexStr2bytes(String hexStr) {
		// The output length is half the input length, so a trailing odd character is dropped:
		// "1A2" gives the single byte 0x1A.
		byte[] bts = new byte[hexStr.length() / 2];
		char[] hsA = hexStr.toUpperCase().toCharArray();
		for (int i = 0; i < bts.length; i++) {
			bts[i] = (byte) (hexChar2byte(hsA[2 * i]) << 4 | hexChar2byte(hsA[2 * i + 1]));
		}
		return bts;
	}

	public static long hexStr2decimal(String strHex) {
		return Long.parseLong(strHex, 16);
	}

	public static byte int2Byte(int n) {
		return (byte) n;
	}

	public static int isOdd(int num) {
		return num & 0x1;
	}

	public static byte[] readActualBytes(byte[] bytes, int nStart, int nLength) {
		byte[] sTemp = new byte[nLength];
		System.arraycopy(bytes, nStart, sTemp, 0, nLength);
		return (sTemp);
	}

	public static byte[][] splitBytes(byte[] inData, final int blockSize) {
		int datalen = inData.length;
		// The block count rounds up, so 10 bytes in blocks of 4 yield blocks of 4, 4 and 2 bytes.
		final int blocks = (int) Math.ceil(datalen / (double) blockSize);
		byte[][] dataList = new byte[blocks][];

		int startIndex;
		int endIndex;
		for (int i = 0; i < blocks; i++) {
			startIndex = (int) (i * (double) blockSize);
			endIndex = (int) (startIndex + (double) blockSize);
			if (endIndex > datalen) {
				endIndex = datalen;
			}

			dataList[i] = Arrays.copyOfRange(inData, startIndex, endIndex);
		}

		return dataList;
	}

	public static String str2HexStr(String str) {
		String hexString = "0123456789ABCDEF";
		StringBuilder sb = new StringBuilder("");
		// Uses the platform default charset, whereas str2HexString encodes as UTF-8.
		byte[] bytes = str.getBytes();
		for (int i = 0; i < bytes.length; i++)
		{
			sb.append(hexString.charAt((bytes[i] & 0xf0) >> 4));
			sb.append(hexString.charAt((bytes[i] & 0x0f) >> 0));
		}
		return sb.toString().trim();
	}

	public static String str2HexString(String str) {
		String hexString = "0123456789ABCDEF";
		byte[] bytes = null;
		StringBuilder sb = new StringBuilder();
		try {
			bytes = str.getBytes("utf8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < bytes.length; i++)
		{
			sb.append(hexString.charAt((bytes[i] & 0xf0) >> 4));
			sb.append(hexString.charAt((bytes[i] & 0x0f) >> 0));
		}
		return sb.toString();
	}

	private static String xor(String strHex_X, String strHex_Y) {
		// Each operand is written in binary, left-padded to eight digits, and compared digit by
		// digit. The hex result has no leading zero, so "0F" and "0A" give "5".
		int anotherBinary = Integer.valueOf(strHex_X, 16);
		int thisBinary = Integer.valueOf(strHex_Y, 16);
		String result = "";
		String f1 = Integer.toBinaryString(anotherBinary);
		String f2 = Integer.toBinaryString(thisBinary);
		if (f1.length() != 8) {
			for (int i = f1.length(); i < 8; i++) {
				f1 = "0" + f1;
			}
		}
		if (f2.length() != 8) {
			for (int i = f2.length(); i < 8; i++) {
				f2 = "0" + f2;
			}
		}
		for (int i = 0; i < f1.length(); i++) {
			if (f2.charAt(i) == f1.charAt(i)) {
				result += "0";
			} else {
				result += "1";
			}
		}
		return Integer.toHexString(Integer.parseInt(result, 2));

	}
}
