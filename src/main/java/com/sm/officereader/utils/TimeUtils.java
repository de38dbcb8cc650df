/*
 * Converts between epoch milliseconds and display text. It parses and formats "dd MMMM yyyy",
 * formats a 24-hour UTC stamp, builds relative "... ago" text, and formats 12-hour time with
 * AM/PM. Every method creates its own SimpleDateFormat, so no formatter is shared between calls.
 * getDateTimeDifference splits the elapsed time with the fixed millisecond constants, picks the
 * largest non-zero unit, and passes it with the next smaller unit to formatTime.
 */
package com.sm.officereader.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    // A "month" here is counted as four weeks.
    private static final long MILLIS_PER_MONTH = 2419200000L;
    /**
     * 7 × 86,400,000. The day, hour, minute and second constants are likewise exact multiples of
     * 1000 ms.
     */
    private static final long MILLIS_PER_WEEK = 604800000L;
    private static final long MILLIS_PER_DAY = 86400000L;
    private static final long MILLIS_PER_HOUR = 3600000L;
    private static final long MILLIS_PER_MINUTE = 60000L;
    private static final long MILLIS_PER_SECOND = 1000L;

    /**
     * Month names are parsed in the default locale. Any failure, including a null or non-matching
     * string, returns 0.
     */
    public static long getDateInLong(String date) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        try {
            return format.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Formats with the default locale and time zone; the empty-string fallback is used only if
     * formatting throws.
     */
    public static String getDateInDayFormat(long date) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        String dd = "";
        try {
            dd = format.format(new Date(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dd;
    }

    /**
     * Same as above but in UTC and 24-hour form, so the result does not depend on the device time
     * zone.
     */
    public static String getDateIn24HrsFormatInUTC(long date) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dd = "";
        try {
            dd = format.format(new Date(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dd;
    }

    /**
     * Example: 90 minutes is 5,400,000 ms, which gives 1 hour with 1,800,000 ms left, or 30
     * minutes, so the result is "1 hour 30 min ago". For 35 days, one four-week month leaves 7
     * days, or 1 week, giving "1 month 1 week ago".
     */
    public static String getDateTimeDifference(long dateTime){
        String result = null;
        long secs, mins, hrs, days, weeks, months;
        Date date = new Date();
        long timeDiff = date.getTime() - dateTime;
        months = timeDiff / MILLIS_PER_MONTH;
        timeDiff %= MILLIS_PER_MONTH;
        weeks = timeDiff / MILLIS_PER_WEEK;
        timeDiff %= MILLIS_PER_WEEK;
        days = timeDiff / MILLIS_PER_DAY;
        timeDiff %= MILLIS_PER_DAY;
        hrs = timeDiff / MILLIS_PER_HOUR;
        timeDiff %= MILLIS_PER_HOUR;
        mins = timeDiff / MILLIS_PER_MINUTE;
        timeDiff %= MILLIS_PER_MINUTE;
        secs = timeDiff / MILLIS_PER_SECOND;
        // Only the largest non-zero unit and the one below it are shown; smaller remainders are
        // dropped.
        if (months > 0){
            result = formatTime(months, weeks, " month", " week");
        }else if (weeks > 0){
            result = formatTime(weeks, days, " week", " day");
        }else if (days > 0){
            result = formatTime(days, hrs, " day", " hour");
        }else if (hrs > 0){
            result = formatTime(hrs, mins, " hour", " min");
        }else if (mins > 0){
            if (mins == 1){
                result = mins + " min ago";
            }else {
                // Seconds are always written as "secs", even for 1.
                result = mins + " mins ago";
            }
        }else if (secs > 0){
            result = secs + " secs ago";
        }
        // Reached when under one second has passed or when dateTime is later than now, because
        // then every count is zero or negative.
        if(result == null){
            result = "0";
        }
        return result;
    }

    /**
     * Pluralises only when unitCount is not 1. The sub-unit is omitted when it is 0.
     */
    private static String formatTime(long unitCount, long subUnitCount,
        String unitLabel, String subUnitLabel) {
        String result;
        // With a count of 1 the sub-unit label also stays singular, so (1, 3, " day", " hour")
        // yields "1 day 3 hour ago".
        if (unitCount == 1) {
            if (subUnitCount > 0) {
                result = unitCount + unitLabel + " " +
                    subUnitCount + subUnitLabel + " ago";
            } else {
                result = unitCount + unitLabel + " ago";
            }
        } else {
            // The plural branch yields, for (3, 2, " day", " hour"), "3 days 2 hours  ago", with
            // two spaces before "ago".
            if (subUnitCount > 0) {
                result = unitCount + unitLabel + "s " +
                    subUnitCount + subUnitLabel + "s  ago";
            } else {
                result = unitCount + unitLabel + "s  ago";
            }
        }
        return result;
    }

    /**
     * new Date(String) parses using Date.parse's rules; unlike getDateInLong, a parse failure is
     * not caught here.
     */
    public static String getDateInddmmyyFormat(String date) {
        DateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        return format.format(new Date(date));
    }

    /**
     * No locale is passed, so the default locale supplies the AM/PM text, and the default time
     * zone is used; "hh" gives the 12-hour form.
     */
    public static String getTimeWithDayAmPmYear(long time){
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy, hh:mm aa");
        return dateFormat.format(new Date(time));
    }

}
