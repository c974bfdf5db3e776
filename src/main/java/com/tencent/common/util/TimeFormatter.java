package com.tencent.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of millisecond timestamps in the device's time zone.
 */
public class TimeFormatter {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * @return "HH:mm" for today, "MM-dd HH:mm" for other days of this year, else "yyyy-MM-dd HH:mm"
     */
    public static String formatTime(long millis) {
        if (isToday(millis)) {
            return formatTodayTime(millis);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean sameYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return format(millis, sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    public static String formatTodayTime(long millis) {
        return format(millis, "HH:mm");
    }

    public static String formatTimeOfDay(long millis) {
        return format(millis, "HH:mm");
    }

    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String formatDateTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * @param seconds a duration
     * @return "mm:ss", or "h:mm:ss" from one hour on
     */
    public static String formatDuration(int seconds) {
        return JsonUtil.formatTime(seconds * 1000L);
    }

    /**
     * @return the number of the local day the time falls on; equal for two times of one day
     */
    public static long getDayStamp(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long millis) {
        return getDayStamp(millis) == getDayStamp(System.currentTimeMillis());
    }

    /**
     * Parses a date text in the given pattern.
     *
     * @return the time in milliseconds, 0 when the text does not match
     */
    public static long parse(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
