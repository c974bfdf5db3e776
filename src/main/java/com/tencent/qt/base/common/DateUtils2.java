/*
 * Formats epoch milliseconds and parses date strings using a pattern given on each call, in the
 * device's default locale and time zone.
 */
package com.tencent.qt.base.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils2 {

    /**
     * 根据formatStr重新格式化时间戳
     *
     * @param millisecond 毫秒数
     * @param formatStr   formatStr
     * @return str
     */
    public static String formatTime(long millisecond, String formatStr) {
        // A new formatter is created per call, so no formatter state is shared between threads. An
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(new Date(millisecond));
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date parseDate(String data, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        Date date = null;
        try {
            date = sdf.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
