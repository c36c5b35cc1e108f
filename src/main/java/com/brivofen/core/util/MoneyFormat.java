/*
 * Turns doubles and numeric strings into display text and back. It groups integer digits into
 * threes, formats with fixed or maximum fraction digits through DecimalFormat and NumberFormat,
 * rounds HALF_UP through BigDecimal, and trims trailing zeros. Most formatters pass their result
 * through replaceComma, so a locale with a decimal comma still yields a dot. getValue treats
 * partly typed fragments such as "-" or "." as 0.
 */
package com.brivofen.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class MoneyFormat {
	static int defaultDigit = 2;

	public static String addThousandSeparator(String str) {
		return addThousandSeparator(str, ",");
	}

	public static String addThousandSeparator(String str, String separator) {
		if (str == null) {
			return null;
		}
		String integerPart = "";
		// A point at index 0, or no point, sends the whole string to the integer branch;
		// "1234567.89" splits into "1234567" and ".89" and gives "1,234,567.89".
		int pointIndex = str.indexOf(".");
		if (pointIndex > 0) { // 小数点前面的字符数大于1，即小数点不在第一个字符
			integerPart = str.substring(0, pointIndex);
			String fractionPart = str.substring(pointIndex);
			return addThousandSeparatorForInteger(integerPart, separator) + fractionPart;
		} else { // 整数
			return addThousandSeparatorForInteger(str, separator);
		}
	}

	public static String addThousandSeparatorForInteger(String str,
			String separator) {
		boolean isNegative = false;
		if (str.startsWith("-")) {
			str = str.substring(1, str.length());
			isNegative = true;
		}
		if (str.indexOf(".") != -1) {
			return str;
		}
		int len = str.length();
		ArrayList<String> s = new ArrayList<String>();
		// Groups of three are cut from the right: "1234567" gives "567", "234", then "1", which
		// the loop below joins in reverse as "1,234,567".
		while (len > 3) {
			s.add(str.substring(len - 3, len));
			len = len - 3;
		}
		s.add(str.substring(0, len));
		StringBuffer sb = new StringBuffer();
		for (int i = s.size() - 1; i >= 0; i--) {
			sb.append(s.get(i)
					+ (StringUtils.isEmpty(separator) ? "," : separator));
		}
		sb.deleteCharAt(sb.length() - 1);
		if (isNegative) {
			return "-" + sb.toString();
		}
		return sb.toString();
	}

	public static String double2Str(Double value) {
		if (value == null) {
			return "";
		}
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		return replaceComma(nf.format(value));
	}

	public static String format(double value, int digit) {
		String patternKey = "#0";
		// A digit of 0 keeps the pattern "#0" (whole numbers only). A digit of 3 gives
		// "#0.000", so 2.5 -> "2.500".
		if (digit > 0) {
			patternKey += ".";
			for (int i = 0; i < digit; i++) {
				patternKey += "0";
			}
		}
		DecimalFormat fmt = new DecimalFormat(patternKey);
		return replaceComma(fmt.format(value));
	}

	// 格式化double型数据为字符型
	public static String format2(double v, int digits) {
		return format2(v, digits, true);
	}

	// 格式化double型数据为字符型
	public static String format2(double v, int digits, boolean groupingUsed) {
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(digits);
		// UP rounds away from zero at the last kept digit: with digits 2, 1.231 gives "1.24" and
		// -1.231 gives "-1.24", while 1.5 stays "1.5".
		nf.setRoundingMode(RoundingMode.UP);
		nf.setGroupingUsed(false);

		return replaceComma(nf.format(v));
	}

	// 格式化double型数据为默认保留位数(向四舍五入方向取值);
	public static double formatDigit(double v) {
		return formatDigit(v, defaultDigit);
	}

	// 格式化double型数据(向四舍五入方向取值);
	public static double formatDigit(double v, int digits) {
		try {
			// Building from String.valueOf uses the double's shortest decimal form, so 2.675 with
			// 2 digits becomes 2.68 rather than following its binary value 2.67499....
			BigDecimal bd = new BigDecimal(String.valueOf(v));
			String ds = bd.setScale(digits, RoundingMode.HALF_UP).toString();
			return Double.parseDouble(replaceComma(ds));
		} catch (Exception e) {
			return v;
		}
	}

	// 格式化double型数据为默认保留位数(向四舍五入方向取值);字符串型
	public static String formatDigitToStr(double v) {
		return formatDouble(formatDigit(v, defaultDigit));
	}

	// 格式化double型数据(向四舍五入方向取值);字符串型
	public static String formatDigitToStr(double v, int digits) {
		return formatDouble(formatDigit(v, digits));
	}

	public static String formatDigitToStr2(double v, int digits, int digitMax) {
		// A positive digitMax wins and keeps exactly that many places, so 1.5 with digitMax 3
		// gives "1.500"; otherwise 1.5 with digits 2 is rounded and printed as "1.5".
		if (digitMax > 0) {
			return subToStr2(v, digitMax);
		} else {
			return formatDouble(formatDigit(v, digits));
		}
	}

	public static String formatDouble(double d) {
		// Up to ten fraction digits with none forced, so 3.0 gives "3" and 0.5 gives ".5".
		NumberFormat fmt = new DecimalFormat("##########.##########");
		return replaceComma(fmt.format(d));
	}

	public static double getValue(String value) {
		if (StringUtils.isEmpty(value)) {
			return 0;
		} else if (value.equalsIgnoreCase("-")
				|| value.equalsIgnoreCase("-.")
				|| value.equalsIgnoreCase("-0.")
				|| value.equalsIgnoreCase(".0")) {
			// 容错
			return 0;
		} else if (value.equalsIgnoreCase("0.") | value.equalsIgnoreCase(".")) {
			return 0;
		} else {
			return Double.parseDouble(value);
		}
	}

	public static boolean hasDecimals(String str) {
		if (str.contains(".") || str.contains(",")) {
			return true;
		}
		return false;
	}

	// 整数(不含浮点号)
	public static final boolean isNumeric(String s) {
		if (s != null && !"".equals(s.trim()))
			return s.matches("^[0-9]*$");
		else
			return false;
	}

	private static String replaceComma(String text) {
		// Every comma becomes a dot, so input must hold no grouping commas, which holds because
		// each caller turns grouping off or uses a pattern without it.
		if (text.contains(",")) {
			return text.replace(",", ".");
		} else {
			return text;
		}
	}

	public static String subToStr(double v, int digits) {
		BigDecimal bd = new BigDecimal(String.valueOf(v));
		String ds = bd.setScale(digits, RoundingMode.HALF_UP).toString();
		return replaceComma(ds);
	}

	public static String subToStr2(double v, int digits) {
		BigDecimal bd = new BigDecimal(String.valueOf(v));
		String ds = bd.setScale(digits, RoundingMode.HALF_UP).toString();
		return replaceComma(ds);
	}

	public static String subZeroAndDot(String s) {
		// Only strings with a point after the first character change, so "100" keeps its zeros;
		// "1.500" becomes "1.5" and "2.000" becomes "2".
		if (s != null && s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");// 去掉后面无用的零
			s = s.replaceAll("[.]$", ""); // 如小数点后面全是零则去掉小数点
		}
		return s;
	}

	/**
	 * Always two fraction digits, and unlike the other formatters the result skips replaceComma.
	 */
	public static String toStr(double dbl) {
		// 格式化成String，保留两位小数
		return new DecimalFormat("0.00").format(dbl);
	}
}
