/*
 * Turns an epoch-millisecond timestamp into a short label using the app context's string
 * resources. Under an hour it shows minutes or a just-now string, under a day it shows hours, and
 * under two days a yesterday string. Otherwise, and for any time in the future, it shows a
 * year-month-day date.
 */
package com.tencent.wegame.common.utils;

import android.content.res.Resources;

import com.tencent.wegame.common.R;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 时间转化工具类
 */
public class TimeFormatUtil {
    public static String formatRelativeTime(long time) {
        float delta = System.currentTimeMillis() - time;

        Resources r = AppContextHolder.getContext().getResources();
        if (delta < 0) {
            Calendar c = new GregorianCalendar();
            c.setTimeInMillis(time);
            // Calendar.MONTH is zero-based, hence the + 1. The date is computed in the device's
            // default time zone.
            return String.format("%d-%02d-%02d", c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        }
        else if (delta < 60 * 60 * 1000) {    // 1 hour
            // The division truncates: 59,999 ms gives 0 and the just-now string.
            int minute = (int) (delta / (1000 * 60));
            return minute > 0 ? minute + " "
                    + r.getString(R.string.common_several_minute_ago) : r.getString(R.string.common_a_moment_ago);
        } else if (delta < 1000 * 60 * 60 * 24) {
            // Hours are truncated too: 90 minutes gives 1.
            return ((int) (delta / (1000 * 60 * 60)))
                    + " " + r.getString(R.string.common_several_hour_ago);
        } else if (delta < 1000 * 60 * 60 * 24 * 2) {
            // This counts elapsed time, not calendar days: 30 hours ago shows the yesterday string
            // even when that moment fell two dates back.
            return r.getString(R.string.common_yesterday);
        } else {
            Calendar c = new GregorianCalendar();
            c.setTimeInMillis(time);
            return String.format("%d-%02d-%02d", c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        }
    }
}
