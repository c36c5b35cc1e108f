package com.brivofen.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers; dates are "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" strings in local time.
 */
public class DateUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";
    private static final long DAY_MS = 24L * 3600 * 1000;

    public static String getCurDateStr(String pattern) {
        return date2Str(new Date(), pattern);
    }

    public static String date2Str(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static String date2Str(Calendar calendar, String pattern) {
        return date2Str(calendar.getTime(), pattern);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not parse. */
    public static Date str2Date(String str) {
        return str2Date(str, DATE_TIME);
    }

    public static Date str2Date(String str, String pattern) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Days from the day of {@code from} to the day of {@code to} (negative when to is earlier). */
    public static int twoDateDistance(String from, String to) {
        return (int) Math.round((day(to).getTime() - day(from).getTime()) / (double) DAY_MS);
    }

    /** Same as twoDateDistance: whole days from {@code from} to {@code to}. */
    public static int daysBetween(String from, String to) {
        return twoDateDistance(from, to);
    }

    /** 1 when d1 is later than d2, -1 when earlier, 0 when equal. */
    public static int compareDate(Date d1, Date d2) {
        return Long.signum(d1.getTime() - d2.getTime());
    }

    /** The date {@code days} days before {@code date} (after it for a negative count). */
    public static String getSpecifiedDayBefore(String date, int days, String pattern) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date));
        c.add(Calendar.DAY_OF_MONTH, -days);
        return date2Str(c, pattern);
    }

    /** {@code time} moved by {@code amount} of the Calendar {@code field}. */
    public static String getSpecifiedTime(String time, int field, int amount, String pattern) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(time));
        c.add(field, amount);
        return date2Str(c, pattern);
    }

    /** True when {@code date} lies in the days from {@code start} to {@code end}, both included. */
    public static boolean validDate(String date, String start, String end) {
        return twoDateDistance(start, date) >= 0 && twoDateDistance(date, end) >= 0;
    }

    /** Hours from start to end. */
    public static float getDisparityHours(String start, String end) {
        return (parse(end).getTime() - parse(start).getTime()) / 3600000f;
    }

    /** Minutes of the day as "HH:mm". */
    public static String toHHmm(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** A date with or without its time. */
    private static Date parse(String s) {
        Date d = s != null && s.length() > 10 ? str2Date(s) : null;
        return d != null ? d : day(s);
    }

    private static Date day(String s) {
        Date d = str2Date(s == null || s.length() < 10 ? s : s.substring(0, 10), DAY);
        if (d == null) {
            throw new IllegalArgumentException("not a date: " + s);
        }
        return d;
    }
}
