/*
 * Pins sample results of DateUtil, MathExtend, MoneyFormat and StringUtils, so any change to their
 * rules shows up as a failing assertion.
 */
package com.brivofen.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** The date and money rules the sale prices rest on (promotion windows, discount percentages). */
public class CoreUtilRulesTest {

    @Test
    public void promotionWindowsCountWholeDaysWithBothEndsIncluded() {
        // In leap year 2024, Feb 27 to Mar 1 is 3 days (27 to 28 to 29 to 1); the reversed order
        // gives a negative count, and a time part is ignored.
        assertEquals(3, DateUtil.twoDateDistance("2024-02-27", "2024-03-01"));
        assertEquals(-1, DateUtil.twoDateDistance("2024-03-01 08:00:00", "2024-02-29"));
        assertTrue(DateUtil.validDate("2024-03-01", "2024-03-01", "2024-03-05"));
        // The end date includes its whole last day: Mar 5 is inside Mar 1 to 5 even when the end
        // is written with 00:00:00.
        assertTrue(DateUtil.validDate("2024-03-05", "2024-03-01", "2024-03-05 00:00:00"));
        assertFalse(DateUtil.validDate("2024-03-06", "2024-03-01", "2024-03-05"));
        // 36 hours is 24 plus 12, so partial days count as fractional hours.
        assertEquals(36f, DateUtil.getDisparityHours("2024-03-01 00:00:00", "2024-03-02 12:00:00"), 0.001);
        assertEquals("2024-02-23", DateUtil.getSpecifiedDayBefore("2024-03-01", 7, "yyyy-MM-dd"));
        assertEquals("2024-03-01 12:30:00", DateUtil.getSpecifiedTime("2024-03-01 00:30:00", Calendar.HOUR, 12, "yyyy-MM-dd HH:mm:ss"));
        // 485 minutes is 8 h 5 min, both zero-padded.
        assertEquals("08:05", DateUtil.toHHmm(485));
        assertEquals(1, DateUtil.compareDate(DateUtil.str2Date("2024-03-01 10:00:00"), DateUtil.str2Date("2024-03-01 09:59:59")));
    }

    @Test
    public void moneyArithmeticIsExactAndADivisionByZeroGivesZero() {
        // Zero tolerance: plain double addition gives 0.30000000000000004, so exact decimal
        // arithmetic is required.
        assertEquals(0.3, MathExtend.add(0.1, 0.2), 0);
        assertEquals(0.1, MathExtend.subtract(0.3, 0.2), 0);
        assertEquals(12.5, MathExtend.multiply(MathExtend.divide(1.25, 10), 100), 0);
        // Division by zero yields 0 rather than an exception or infinity.
        assertEquals(0, MathExtend.divide(5, 0), 0);
        assertEquals("2.5", MoneyFormat.format(2.5, 1));
        // A string of only whitespace counts as empty.
        assertTrue(StringUtils.isEmpty("  "));
        // A leading minus sign and a decimal point still count as numeric.
        assertTrue(StringUtils.isNumer("-12.50"));
        assertFalse(StringUtils.isNumer("12a"));
    }
}
