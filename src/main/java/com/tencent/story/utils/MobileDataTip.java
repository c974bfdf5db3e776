/*
 * Remembers, per calendar month, that the user asked not to see the mobile-data tip again.
 * markMobileDataNoTip stores true under "MobileDataNoTip" plus the current year-month, and
 * isMobileDataNoTip reads that key, defaulting to false. A null context makes marking a no-op and
 * reading return false.
 */
package com.tencent.story.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.bible.utils.PreferenceUtils;

import java.text.SimpleDateFormat;

public class MobileDataTip {

    static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    /**
     * 本月不再提示
     */
    public static void markMobileDataNoTip(Context context) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context);
            String key = "MobileDataNoTip" + currentMonthKey();
            preferences.edit().putBoolean(key, true).apply();
        }
    }

    /**
     * 获取 本月是否不再提示
     */
    public static boolean isMobileDataNoTip(Context context) {
        if (context != null) {
            return getPreferences(context).getBoolean("MobileDataNoTip" + currentMonthKey(), false);
        }
        return false;
    }

    /**
     * The key suffix uses the default time zone and changes at the start of each month, so last
     * month's flag is no longer read.
     */
    private static String currentMonthKey() {
        return monthFormat.format(System.currentTimeMillis());
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceUtils.getPreferences(context);
    }
}
