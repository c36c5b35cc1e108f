/*
 * Rounds a double half-up to a given scale, then snaps its last decimal digit to a multiple of
 * five. The value becomes a scaled integer, roundLastDigit maps its last digit, and the result is
 * scaled back and parsed from a fixed-point string. Each call prints the before and after strings
 * to standard output.
 */
package com.brivofen.pos.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 先四舍五入到指定小数位，再按最后一位小数舍入：<br>
 * 0,1,2->0 ; 3,4,5,6,7->5 ; 8,9->10
 */
public final class DecimalRounder {
    /**
     * 1-2返回0，3-7返回5，8-9返回10，其它返回0
     *
     * @return 返回值为 0, 5, 10 三者之一，
     */
    private static int roundLastDigit(int lastDigit) {
        if (lastDigit > 0 && lastDigit <= 2) {
            return 0;
        } else if (lastDigit >= 3 && lastDigit <= 7) {
            return 5;
        } else if (lastDigit >= 8 && lastDigit <= 9) {
            return 10;
        }

        return 0;
    }

    private static String normalizeDecimalSeparator(String value) {
        // String.format uses the default locale, which may write a comma as the decimal mark;
        // replacing it keeps the text parseable by Double.parseDouble.
        if (value.contains(",")) {
            value = value.replace(",", ".");
        }

        return value;
    }

    private static String formatFixed(double value, int scale) {
        String result = String.format("%." + scale + "f", value);

        return normalizeDecimalSeparator(result);
    }

    private static double setScaleHalfUp(double value, int scale) {
        try {
            // Going through String.valueOf makes BigDecimal round the printed decimal form rather
            // than the binary value; non-finite input throws, and the value is then returned
            // unchanged.
            String str = normalizeDecimalSeparator(new BigDecimal(String.valueOf(value)).setScale(scale,
                    RoundingMode.HALF_UP).toString());
            return Double.parseDouble(str);
        } catch (Exception e) {
            return value;
        }
    }

    public static double roundToScale(double percentValue, int scale) {
        double percentFormatted = setScaleHalfUp(percentValue, scale);
        String percentValueStr = formatFixed(percentFormatted, scale);

        int percentValueInt = (int) Math.round(percentFormatted * Math.pow(10, scale));

        boolean isNegative = false;

        if (percentValueInt < 0) {
            isNegative = true;
        }

        if (isNegative) {
            percentValueInt = -percentValueInt;
        }

        int result = 0;

        if (percentValueInt < 9) {
            result = roundLastDigit(percentValueInt);
        } else {
            // With scale 2, 1.237 becomes 124, which splits into 12 and 4; the 4 maps to 5, giving
            // 125 (1.25). 1.29 gives 120 + 10 = 130 (1.30).
            int newValue = percentValueInt / 10;
            int endStr = percentValueInt % 10;// 提取尾部的一位数
            if (endStr != 0) {
                endStr = roundLastDigit(endStr);
            }

            result = newValue * 10 + endStr;
        }

        if (isNegative) {
            result = -result;
        }

        double calc = result * Math.pow(0.1, scale);
        String str = formatFixed(calc, scale);
        System.out.println(percentValueStr + "->" + str);

        return Double.parseDouble(str);
    }
}
