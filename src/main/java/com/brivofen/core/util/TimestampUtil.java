package com.brivofen.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unix time in seconds and "yyyy-MM-dd HH:mm:ss" text.
 */
public class TimestampUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Now, in seconds. */
    public int getTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Milliseconds to "yyyy-MM-dd HH:mm:ss". */
    public String stampToDate(long ms) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(ms));
    }

    public String stampToDate(String ms) {
        return stampToDate(Long.parseLong(ms.trim()));
    }

    /** "yyyy-MM-dd HH:mm:ss" to seconds, as text. */
    public String dateToStamp(String date) {
        return String.valueOf(DateUtil.str2Date(date, PATTERN).getTime() / 1000);
    }

    /** Time since {@code beginSeconds} as minutes and seconds, in {@code format} ("%d…%d…"). */
    public String getMinuteSecond(String format, long beginSeconds) {
        long s = Math.max(0, getTimestamp() - beginSeconds);
        return String.format(format, s / 60, s % 60);
    }

    /** As above, with the whole hours first in {@code hourFormat} when there are any. */
    public String getMinuteSecond(String hourFormat, String format, long beginSeconds) {
        long s = Math.max(0, getTimestamp() - beginSeconds);
        String hours = s >= 3600 ? String.format(hourFormat, s / 3600) : "";
        return hours + String.format(format, s % 3600 / 60, s % 60);
    }
}
