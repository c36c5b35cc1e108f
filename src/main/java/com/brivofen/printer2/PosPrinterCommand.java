/*
 * Builds printer command frames as hex text: line fields are encoded in the chosen charset,
 * separated by 0D bytes, given an XOR checksum and wrapped in 1B50 ... 1B5C. Each frame is
 * returned and appended to the command string, and a readable log records it with <ESC>P, <CR> and
 * <ESC>\ tags.
 */
package com.brivofen.printer2;

import com.brivofen.core.util.StringUtils;

import java.io.UnsupportedEncodingException;

public final class PosPrinterCommand {
	private String charset = "ISO8859-2";
	private int lineCount;
	private boolean autoLinefeed = true;
	StringBuffer commands = new StringBuffer();
	StringBuffer log = new StringBuffer();

	public static String computeChecksum(String str) {
		int len = str.length() / 2;
		String[] strArray = new String[len];
		for (int i = 0; i < len; i++) {
			strArray[i] = str.substring(i * 2, i * 2 + 2);
		}
		// XOR of every byte pair, seeded with 0xFF: "0D41" gives FF^0D=F2, then F2^41=B3, returned
		// as "B3"; an odd trailing hex digit is ignored.
		int checksum = 0xFF;
		for (int i = 0; i < strArray.length; i++) {
			int subInt = Integer.parseInt(strArray[i], 16);
			checksum = checksum ^ subInt;
		}
		return String.format("%02X", checksum);
	}

	public final String getCommands() {
		return commands.toString();
	}

	public final String addLine(String leftText, String amountText, String unitText) 
	{
		return buildLine(leftText, amountText, unitText, "", false);
	}
	
	public final String buildLine(String leftText, String amountText,
			String unitText, String formatText, boolean autoLF) 
	{
		lineCount++;
		int lineLimitLenght = 30;
		int amountLenght = amountText.length() + unitText.length();
		// With a 30-character line, amount "12.50" and unit "kg" leave 23 characters for the left
		// text, so a longer name is cut to 23; if amount and unit together exceed 30, substring
		// throws.
		int maxLeftLength = lineLimitLenght - amountLenght;
		if (leftText.length() + amountLenght > lineLimitLenght)
			leftText = leftText.substring(0, maxLeftLength);
		
		log.append("\n<ESC>P");
		log.append(leftText);
		String hexString = toHex(leftText);
		if (!StringUtils.isEmpty(amountText)) 
		{
			log.append("<CR>" + amountText);
			hexString += "0D" + toHex(amountText);
		}
		if (!StringUtils.isEmpty(unitText)) 
		{
			log.append("<CR>" + unitText);
			hexString += "0D" + toHex(unitText);
			// Format text is added only after a unit, followed by "/" and with no 0D before it.
			if (!StringUtils.isEmpty(formatText)) 
			{
				log.append(formatText + "/");
				hexString += toHex(formatText + "/");
			}
		}
		if (autoLF) 
		{
			log.append("<CR>");
			hexString += "0D";
		}
		String checksumHex = computeChecksum(hexString);
		System.out.println("LINE" + lineCount + ":" + checksumHex);
		// The checksum goes in as the hex of its two ASCII characters, so "B3" becomes "4233".
		String cmd = "1B50" + hexString + toHex(checksumHex) + "1B5C";
		commands.append(cmd);
		log.append(checksumHex + "<ESC>\\");
		return cmd;
	}

	public final void setEncoding(String encoding) {
		if (!StringUtils.isEmpty(encoding))
			this.charset = encoding;
	}

	public final String getLog() {
		return log.toString();
	}

	public final String printText(String text) {
		// Produces a line holding only the prefixed text, ended with a 0D byte.
		return buildLine("100;1$z"+text, "", "", "", true);			 
	}

	public final String toHex(String text) {
		char[] hexChar = "0123456789ABCDEF".toCharArray();
		StringBuilder builder = new StringBuilder("");
		byte[] bytes = new byte[] {};
		try {
			if (!StringUtils.isEmpty(charset))
				bytes = text.getBytes(charset);
			else
				bytes = text.getBytes();
		} catch (UnsupportedEncodingException e) {
			// If the charset is unsupported, the byte array stays empty and the result is an empty
			// string.
			e.printStackTrace();
		}
		for (int i = 0; i < bytes.length; i++) 
		{
			// Masking before the shift keeps negative bytes in the range 0 to 15, so byte 0xE9
			// yields "E9".
			builder.append(hexChar[(bytes[i] & 0xF0) >> 4]);
			builder.append(hexChar[bytes[i] & 0x0F]);
		}
		return builder.toString().trim();
	}
}
