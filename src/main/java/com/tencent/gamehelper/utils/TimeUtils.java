/*
 * Formats timestamps as relative Chinese labels or patterns, splits durations, and schedules or
 * cancels reminder alarms that open DialogActivity. syncNetworkTime stores the gap between NTP
 * time and the device clock under "long_time_stamp". formatElapsed, formatRecent and isToday add
 * that gap to the current time. The scheduling methods lead into scheduleAlarm, which tags each
 * Intent with a type built from the alarm id or trigger time. cancelReminder rebuilds those
 * Intents so AlarmManager can match them, which works only with the same values used to schedule.
 */
package com.tencent.gamehelper.utils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.util.LogUtil2;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.NtpClient;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.view.DialogActivity;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * Builds the label from differences between calendar fields, not from elapsed milliseconds: on
     * the same day, 09:10 against 11:40 gives hour 2 and "2小时前". Negative timestamps return an
     * empty string.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatElapsed(long value, SimpleDateFormat format) {
        if (value < 0) {
            return "";
        }
        // Adds the offset saved by syncNetworkTime; after a failed sync it is 0, leaving the
        // device clock as is.
        long time = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp");
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(time);
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(value);

        Date minDate = new Date(value);
        int year = nowCalendar.get(Calendar.YEAR) - minCalendar.get(Calendar.YEAR);
        int month = nowCalendar.get(Calendar.MONTH) - minCalendar.get(Calendar.MONTH);
        // A DAY_OF_YEAR difference only counts days apart within one year, which is why every
        // relative branch also checks that year is 0.
        int day = nowCalendar.get(Calendar.DAY_OF_YEAR) - minCalendar.get(Calendar.DAY_OF_YEAR);
        int hour = nowCalendar.get(Calendar.HOUR_OF_DAY) - minCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = nowCalendar.get(Calendar.MINUTE) - minCalendar.get(Calendar.MINUTE);
        String duration = "";
        if (year == 0 && day == 1) {
            duration = "昨天";
        } else if (year == 0 && day == 2) {
            duration = "前天";
        } else {
            if (year == 0 && month == 0 && day == 0 && hour > 0) {
                duration = hour + "小时前";
            } else if (year == 0 && month == 0 && day == 0 && hour == 0 && minute > 0) {
                duration = minute + "分钟前";
            } else if (year == 0 && month == 0 && day == 0 && hour == 0 && minute <= 0) {
                duration = "刚刚";
            } else {
                // Dates outside the relative cases use the given format, or a full date-time
                // pattern when format is null.
                if (format == null) {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
                duration = format.format(minDate);
            }
        }
        return duration;
    }
    /**
     * Unlike formatElapsed, the first 24 hours use real elapsed seconds: 5400 s is at least 3600,
     * so it gives 5400 / 3600 = 1 and "1小时前". A future timestamp makes second negative and goes to
     * the calendar branch.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatRecent(long value, SimpleDateFormat format) {
        if (value < 0) {
            return "";
        }
        long time = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp");
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(time);
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(value);

        Date minDate = new Date(value);
        int year = nowCalendar.get(Calendar.YEAR) - minCalendar.get(Calendar.YEAR);
        int month = nowCalendar.get(Calendar.MONTH) - minCalendar.get(Calendar.MONTH);
        int day = nowCalendar.get(Calendar.DAY_OF_YEAR) - minCalendar.get(Calendar.DAY_OF_YEAR);
        long second = (time - value) / 1000;
        String duration = "";
        if ((second < 3600 * 24) && (second >= 0)) {
            if (second < 60) {
                duration = "刚刚";
            } else if (second < 3600) {
                duration = second / 60 + "分钟前";
            } else {
                duration = second / 3600 + "小时前";
            }
        } else {
            // Beyond 24 hours it follows the same 昨天/前天/formatted-date rules as formatElapsed.
            if (year == 0 && day == 1) {
                duration = "昨天";
            } else if (year == 0 && day == 2) {
                duration = "前天";
            } else {
                if (format == null) {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
                duration = format.format(minDate);
            }
        }
        return duration;
    }

    public static String getDateKey() {
        // Reads the raw device clock, without the NTP offset that isToday applies.
        Calendar now = Calendar.getInstance();
        // MONTH is zero-based, so January contributes 0. The dashes keep month and day apart, so
        // the 11th of February (1-11) and the 1st of December (11-1) get different keys.
        return "" + now.get(Calendar.YEAR) + "-" + now.get(Calendar.MONTH) + "-" + now.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * 通过NTP服务器校时
     */
    public static void syncNetworkTime(boolean async) {
        // With no network it returns at once and leaves the stored offset unchanged.
        if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                NtpClient client = new NtpClient();
                // A blocking request with 5000 as its timeout; when async is false this runs on
                // the caller's thread.
                if (client.requestTime("pool.ntp.org", 5000)) {
                    // The formula treats ntpTicks as the elapsedRealtime reading taken at ntpTime,
                    // so it projects NTP time to now; a device clock 3000 ms slow stores +3000.
                    long appTime =
                            SystemClock.elapsedRealtime() + client.getNtpTime() - client.getNtpTicks();
                    long localTime = System.currentTimeMillis();
                    long longDifference = appTime - localTime;
                    GlobalPrefs.getInstance().putLong("long_time_stamp", longDifference);
                } else {
                    // A failed request resets the offset to 0, so the formatters fall back to the
                    // plain device clock.
                    GlobalPrefs.getInstance().putLong("long_time_stamp", 0L);
                }
            }
        };
        if (async) {
            ThreadPool.execute(task);
        } else {
            task.run();
        }
    }

    /**
     * 聊天时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatChatTime(long timestamp) {
        Date date = new Date(timestamp);
        // The "MM月dd" format makes any non-relative result contain 月, such as "03月15", which
        // becomes "03-15"; relative labels such as "2小时前" or "刚刚" fall through to plain HH:mm.
        String time = formatElapsed(timestamp, new SimpleDateFormat("MM月dd"));
        if (time.contains("月")) {
            return time.replace("月", "-");
        } else if ("昨天".equals(time)) {
            // Yesterday and the day before keep their label and add the clock time after a tab.
            return "昨天\t" + new SimpleDateFormat("HH:mm").format(date);
        } else if ("前天".equals(time)) {
            return "前天\t" + new SimpleDateFormat("HH:mm").format(date);
        } else if ("大前天".equals(time)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        } else {
            return new SimpleDateFormat("HH:mm").format(date);
        }
    }

    /**
     * 格式化时间戳
     *
     * @param timestamp 时间戳
     * @param pattern   格式
     * @return 对应格式的时间
     */
    public static String formatTime(long timestamp, String pattern) {
        Date date = new Date(timestamp);
        String time = "";
        // A null or empty pattern gives "" instead of an exception; an invalid non-empty pattern
        // still makes SimpleDateFormat throw IllegalArgumentException.
        if (pattern != null && !TextUtils.isEmpty(pattern)) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            time = format.format(date);
        }
        return time;
    }

    /**
     * 根据格式化时间
     *
     * @param timestamp 时间戳，以秒为单位
     * @param pattern   格式
     * @return 时间字符串
     */
    public static String formatTimestamp(long timestamp, String pattern) {
        String dateTime = "";
        // Any exception, including a null or invalid pattern, is caught and leaves the empty
        // string as the result.
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // The input is in seconds, so 60 becomes 60000 ms.
            Timestamp timestampInms = new Timestamp(timestamp * 1000);
            dateTime = format.format(timestampInms);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(long timeStamp) {
        if (timeStamp < 0) {
            return false;
        }
        // "Today" means the same year and DAY_OF_YEAR in the default time zone as the
        // NTP-corrected now.
        long nowTime = System.currentTimeMillis() + GlobalPrefs.getInstance().getLong("long_time_stamp");
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(nowTime);
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(timeStamp);

        int year = nowCalendar.get(Calendar.YEAR) - minCalendar.get(Calendar.YEAR);
        int month = nowCalendar.get(Calendar.MONTH) - minCalendar.get(Calendar.MONTH);
        int day = nowCalendar.get(Calendar.DAY_OF_YEAR) - minCalendar.get(Calendar.DAY_OF_YEAR);
        return (year == 0 && month == 0 && day == 0);
    }

    /**
     * 分解持续时间
     */
    public static int[] splitDuration(long duration) {
        // The input is in seconds. The slots hold days, hours, minutes and seconds, each the
        // remainder left after the larger units: 90061 gives [1, 1, 1, 1].
        int[] tmp = new int[4];
        // 天
        tmp[0] = (int) (duration / (24 * 3600));
        // 小时
        tmp[1] = (int) ((duration - (tmp[0] * 24 * 3600)) / 3600);
        // 分钟
        tmp[2] = (int) ((duration - (tmp[0] * 24 * 3600) - (tmp[1] * 3600)) / 60);
        // 秒
        tmp[3] = (int) (duration - (tmp[0] * 24 * 3600) - (tmp[1] * 3600) - (tmp[2] * 60));
        LogUtil2.log(Arrays.toString(tmp));
        return tmp;
    }


    /**
     * 设置定时提醒
     */
    public static long scheduleReminder(Context context, long id, long time, long deadLine, int repeat, String
            remindTitle, String remindContent, String remindUrl, boolean isReset) {
        // Passing a null HomePageFunction makes scheduleAlarm store remindUrl in the Intent.
        return scheduleAlarm(context, id, time, deadLine, repeat, remindTitle, remindContent, remindUrl, null,
                isReset);
    }

    /**
     * 设置定时提醒
     */
    public static long scheduleHomeReminder(Context context, long id, long time, long deadLine, int repeat, String
            remindTitle, String remindContent, HomePageFunction homePageFunction, boolean isReset) {
        // The function's JSON takes the place of remindUrl in the Intent, so it cannot be missing
        // here.
        if (null == homePageFunction) {
            throw new IllegalArgumentException("HomePageFunction couldn't be null!");
        }
        return scheduleAlarm(context, id, time, deadLine, repeat, remindTitle, remindContent, null, homePageFunction,
                isReset);
    }

    /**
     * 添加定时提醒
     */
    private static long scheduleAlarm(Context context, long id, long time, long deadLine, int repeat, String
            remindTitle, String remindContent, String remindUrl, HomePageFunction homePageFunction, boolean isReset) {
        // A start later than the deadline schedules nothing and returns 0.
        if (time > deadLine) {
            return 0l;
        }
        // An id of 0 means allocate one: a saved counter is bumped and added to time, so counter 4
        // and time T give id T + 5 and store 5.
        if (0 == id) {
            int step = GlobalPrefs.getInstance().getInt("alarm_clock_id_add_step") + 1;
            id = time + step;
            GlobalPrefs.getInstance().putInt("alarm_clock_id_add_step", step);
        }
        int gameId = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;
        Intent intent = new Intent(context, DialogActivity.class);
        // The type carries the id so reminders differ. Intent matching compares type but not
        // extras, and the request code is always 0, so FLAG_UPDATE_CURRENT only refreshes the
        // extras of a reminder with the same id.
        intent.setType(String.valueOf(id));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deadline", deadLine);
        intent.putExtra("repeatType", repeat);
        intent.putExtra("gameId", gameId);
        intent.putExtra("remindTitle", remindTitle);
        intent.putExtra("remindContent", remindContent);
        if (null != homePageFunction) {
            intent.putExtra("homePageFunction", homePageFunction.toJson().toString());
        } else {
            intent.putExtra("remindUrl", remindUrl);
        }
        PendingIntent remindIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // repeat 0 is once, 1 daily, 2 weekly, 3 monthly; other values build the Intent, set no
        // alarm and still return id.
        if (repeat == 0) {
            // 单次
            if (time >= System.currentTimeMillis() + 10 * 1000) {
                // A one-off time less than 10 s ahead, or already past, is dropped without notice.
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, remindIntent);

            }
        } else if (repeat == 1) {
            // 天
            // 如果时间小于当前时间 快进到差一天的时间
            while (time < System.currentTimeMillis() + 10 * 1000) {
                // Moves a past start forward in whole days until it is at least 10 s ahead,
                // keeping the time of day: a start three days ago at 08:00 becomes the next 08:00.
                time += 24 * 3600 * 1000;
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, 24 * 3600 * 1000, remindIntent);
        } else if (repeat == 2) {
            // 周
            while (time < System.currentTimeMillis() + 10 * 1000) {
                // The same fast-forward in whole weeks, which keeps both the weekday and the time
                // of day.
                time += 7L * 24 * 3600 * 1000;
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, 7L * 24 * 3600 * 1000, remindIntent);
        } else if (repeat == 3) {
            // 循环月
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(deadLine);
            // A deadline more than one calendar year after the start is pulled back to the start's
            // month in the following year. A start in March of year Y with a deadline in Y+3 then
            // runs through March of Y+1, up to 13 alarms.
            if ((calendar1.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) > 1) {
                calendar1.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                calendar1.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            }

            // Each month gets its own one-shot alarm typed with that month's trigger millis.
            // Months less than 10 s ahead are skipped but still advance the loop.
            while (calendar.compareTo(calendar1) <= 0) {
                Intent tmpIntent = new Intent(context, DialogActivity.class);
                tmpIntent.setType(String.valueOf(calendar.getTimeInMillis()));
                tmpIntent.putExtra("remindTitle", remindTitle);
                tmpIntent.putExtra("remindContent", remindContent);
                tmpIntent.putExtra("remindUrl", remindUrl);
                tmpIntent.putExtra("repeatType", repeat);
                tmpIntent.putExtra("gameId", gameId);
                tmpIntent.putExtra("deadline", calendar1.getTimeInMillis());
                PendingIntent tmpremindIntent = PendingIntent.getActivity(context, 0, tmpIntent, PendingIntent
                        .FLAG_UPDATE_CURRENT);
                if (calendar.getTimeInMillis() >= System.currentTimeMillis() + 10 * 1000) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), tmpremindIntent);
                }
                // Calendar.add clamps the day to the shorter month: a start on the 31st moves to
                // the 28th in February and stays on the 28th after that.
                calendar.add(Calendar.MONTH, 1);
            }
        }

        // Returns the given or allocated id even when no alarm was set.
        return id;
    }

    public static void scheduleOneShot(Context context, long id, String remindTitle, String remindContent, String
            remindUrl, int gameId) {
        // The id serves as both the trigger time in millis and the Intent type; AlarmManager fires
        // a past trigger time immediately.
        Intent intent = new Intent(context, DialogActivity.class);
        intent.setType(String.valueOf(id));
        intent.putExtra("remindTitle", remindTitle);
        intent.putExtra("remindContent", remindContent);
        intent.putExtra("remindUrl", remindUrl);
        intent.putExtra("repeatType", 0);
        intent.putExtra("gameId", gameId);
        PendingIntent remindIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, id, remindIntent);
    }


    /**
     * 取消定时提醒
     */
    public static void cancelReminder(Context context, long id, long time, long deadLine, int repeat, boolean
            isCancelAll) {
        // Cancelling matches Intents by component and type, so only the type is rebuilt and the
        // extras can be left out.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Replays scheduleAlarm's month walk, including the deadline cap, to rebuild each monthly
        // type; time and deadLine must equal the values used when scheduling.
        if (repeat == 3) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(deadLine);
            if ((calendar1.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) > 1) {
                calendar1.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                calendar1.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            }
            while (calendar.compareTo(calendar1) <= 0) {
                Intent tmpIntent = new Intent(context, DialogActivity.class);
                tmpIntent.setType(String.valueOf(calendar.getTimeInMillis()));
                PendingIntent tmpremindIntent = PendingIntent.getActivity(context, 0, tmpIntent, PendingIntent
                        .FLAG_UPDATE_CURRENT);
                alarmManager.cancel(tmpremindIntent);
                calendar.add(Calendar.MONTH, 1);
            }
        } else {
            Intent intent = new Intent(context, DialogActivity.class);
            // Other repeat types need the id returned by scheduleAlarm or the one passed to
            // scheduleOneShot.
            intent.setType(String.valueOf(id));
            PendingIntent remindIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent
                    .FLAG_UPDATE_CURRENT);
            alarmManager.cancel(remindIntent);
        }
    }
}
