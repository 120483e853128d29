/*
 * Formats dates with device-locale patterns and builds local-time dates and month starts using
 * Calendar.
 */
package com.zaldanor.receipt.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting and calendar helpers in the device time zone.
 */
public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Date only, e.g. "2024-03-05".
     */
    public static String formatDateIso(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * Midnight at the start of the given day. The month is zero-based, as date pickers report it.
     */
    public static Date createDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields so the result is exactly 00:00:00.000. Calendar is
        // lenient, so month 12 rolls into January of the next year.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * Millis of the 1st, 00:00, of the date's month; the same for every date of that month.
     */
    public static long getStartOfMonthMillis(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Year and month are read before clear(), which would wipe them; e.g. the 17th at 15:42
        // maps to the 1st of the same month at 00:00.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Offset of the device time zone from UTC at this moment, in whole hours (e.g. 8 for UTC+8,
     * -5 for UTC-5).
     */
    public static Integer getTimezoneOffsetHours() {
        // Integer division truncates toward zero, so UTC+5:30 gives 5 and UTC-3:30 gives -3; any
        // daylight saving in effect now is included.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    }
}
