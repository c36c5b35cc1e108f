package com.brivofen.core.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class UTCUtil {

    /** The local wall-clock time shown as the same instant's UTC wall-clock time. */
    public Date localToUtc(Date local) {
        return new Date(local.getTime() - TimeZone.getDefault().getOffset(local.getTime()));
    }

    public Date addHours(Date date, int hours) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.HOUR_OF_DAY, hours);
        return c.getTime();
    }
}
