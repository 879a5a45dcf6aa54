/*
 * Formats dates as device-local time in the pattern yyyy-MM-dd HH:mm:ss, with the US locale so
 * output doesn't follow the device language.
 */
package com.sdk.commplatform.dynamic.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeTools {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getTimeByDay(Date date) {
        // Builds a new formatter on every call, so threads never share one SimpleDateFormat.
        return new SimpleDateFormat(FORMAT, Locale.US).format(date);
    }

    /** The midnight that starts the day after date. */
    public static String getNextDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Every field below the day is cleared before one day is added. Example: 14:35:10 on a
        // month's last day becomes 00:00:00 on the 1st of the next month, because add rolls the
        // month over.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return getTimeByDay(calendar.getTime());
    }
}
