/*
 * Formats durations given in seconds or hours into clock and Chinese unit strings, converts epoch
 * seconds to a date string, and compares calendar days. fetchNetworkDate reads the current time
 * from an HTTP response's Date header and is the source ServerTimeUtils stores. Each method is
 * static and independent of the others.
 */
package com.tencent.qt.sns.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeFormatUtils {

    public static Date fetchNetworkDate() {
        Date date = null;
        URLConnection uc = null;
        try {
            URL url = new URL("http://portal.example");
            uc = url.openConnection();
            uc.setConnectTimeout(15000);
            uc.setReadTimeout(15000);
            uc.connect();
            // URLConnection.getDate returns 0 when the Date header is absent, which gives the
            // epoch here rather than null.
            long time = uc.getDate();
            date = new Date(time);
        } catch (IOException e) {
            // On an I/O failure the method returns null.
            e.printStackTrace();
        } finally {
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
        return date;
    }
	
	/**
	 * 时间格式： hh:mm:ss
	 *
	 * @param durationSec -秒
     */
	public static String formatClock(long durationSec) {
		// Example: 3725 s is 1 h, 2 min, 5 s and prints 01:02:05. Below one hour the hour field is
		// dropped, so 125 s prints 02:05. Hours are not capped at 24.
		int hour = (int) (durationSec / 3600);
		int minute = (int) ((durationSec % 3600) / 60);
		int second = (int) (durationSec % 60);
		if (hour > 0)
			return String.format("%02d:%02d:%02d", hour, minute, second);
		else
			return String.format("%02d:%02d", minute, second);
	}

	/**
	 * 时间格式：天时分秒
	 * @param durationSec -秒
	 */
	public static String formatDurationChinese(long durationSec) {
		int day = (int) (durationSec / 86400);
		// hour first holds the total hours and is used only to test whether any hour exists. When
		// there are days, it is recomputed as the remainder within the day; for example, 90061 s
		// gives 1天1小时1分1秒.
		int hour = (int) (durationSec / 3600);
		int minute = (int) ((durationSec % 3600) / 60);
		int second = (int) (durationSec % 60);
		if (day > 0) {
			hour = (int) ((durationSec % 86400) / 3600);
			return String.format("%d天%d小时%d分%d秒", day, hour, minute, second);
		}
		else if (hour > 0)
			return String.format("%d天%d小时%d分%d秒", 0, hour, minute, second);
		else
			return String.format("%d天%d小时%d分%d秒", 0, 0, minute, second);
	}
    
    /**
     * 时间格式：天时分
     * @param durationSec -秒
     */
    public static String formatDurationShort(long durationSec) {
        // Below one hour the minutes are rounded up and shown with 余. For example, 119 s is 1
        // minute and prints 余02分, and anything under 60 s prints 余01分.
        int day = (int) (durationSec / 86400);
        int hour = (int) (durationSec / 3600);
        int minute = (int) ((durationSec % 3600) / 60);
        if (day > 0) {
            hour = (int) ((durationSec % 86400) / 3600);
            return String.format("%02d天%02d小时%02d分", day, hour, minute);
        }
        else if (hour > 0)
            return String.format("%02d小时%02d分", hour, minute);
        else if (minute > 0)
            return String.format("余%02d分", minute + 1);
        else
            return String.format("余01分");
    }

    public static String formatDateTime(long durationSec) {
        // The argument is epoch seconds and is multiplied by 1000 for Date. Formatting uses the
        // default time zone.
        Date date = new Date(durationSec * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        return sdf.format(date);
    }
	
	/**
	 * 时间格式： 天小时
	 * @param hours -小时
	 */
	public static String formatHours(long hours){
		String timeStr = "";
		
		// Example: 50 hours gives 2天2小时 and 48 gives 2天. Zero or negative input returns an empty
		// string.
		int day = (int)(hours/24);
		int hour = (int)(hours%24);
		
		if(day>0){
			timeStr = hour >0 ? String.format("%d天%d小时", day,hour):String.format("%d天", day);
		}else if(hours>0){
			timeStr = String.format("%d小时",hour);
		}
		return timeStr;
	}

    /**
     * 计算两个日期在一年中的第几天之差
     */
    public static int daysBetween(long curTime, long refTime) {
        // Only day-of-year values are subtracted, so the years are ignored: two times on the same
        // date a year apart give 0. Both times are read in the default time zone.
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(curTime);
        int curDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(refTime);
        int refDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        return curDayOfYear - refDayOfYear;
    }
    
    /**
     * 获取当前时间是当月的第几天
     */
    public static int getDayOfMonth(long curTime) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(curTime);
        return calendar.get(Calendar.DAY_OF_MONTH);

    }
}
