/*
 * moveFields does the conversion for both directions. It reads the calendar fields from year to
 * millisecond in one zone and sets the same fields in the other, so the instant shifts by the
 * difference between the two zone offsets.
 */
package com.TorreNix.generatedAPI.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The server keeps invoice dates as wall-clock times written in UTC, so that a date reads the same
 * in every time zone. fromMillis turns a device date into that form before it is sent, and adjust
 * turns a date from the server back into the same wall-clock time on the device.
 */
public class DateUtils {

    /**
     * Server date (wall clock in UTC) to the device date with the same wall clock.
     */
    public static Date adjust(Date date) {
        return moveFields(date, TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
    }

    /**
     * Device date to the server form: its wall clock written in UTC.
     */
    public static Date fromMillis(Date date) {
        return moveFields(date, TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
    }

    private static Date moveFields(Date date, TimeZone from, TimeZone to) {
        Calendar source = new GregorianCalendar(from);
        source.setTime(date);
        Calendar target = new GregorianCalendar(to);
        // A new calendar starts at the current time; clearing it first means only the fields set
        // below decide the result.
        target.clear();
        // Example with the device in UTC+2: adjust on 10:00 UTC reads 10:00 and sets 10:00 in
        // UTC+2, which is the instant 08:00 UTC, shown on the device as 10:00.
        target.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH),
                source.get(Calendar.HOUR_OF_DAY), source.get(Calendar.MINUTE), source.get(Calendar.SECOND));
        target.set(Calendar.MILLISECOND, source.get(Calendar.MILLISECOND));
        return target.getTime();
    }
}
