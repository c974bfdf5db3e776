/*
 * Keeps the server clock in app preferences under "serverTime" and refreshes it from the network
 * in the background. A read starts a refresh thread when no sync has started yet or the last one
 * is older than the interval. It then returns the stored value without waiting for that thread. So
 * the result can be stale, or -1 before any fetch has succeeded.
 */
package com.tencent.qt.sns.activity.info.ex.pc_cf;

import android.content.Context;

import com.tencent.qt.alg.util.PreferencesHelper;
import com.tencent.qt.sns.utils.TimeFormatUtils;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.Date;

public class ServerTimeHelper {
    private static long lastSyncTime = 0;

    public static long getServerTime() {
        // 1000 * 60 * 15 = 900000 ms, so the refresh window is fifteen minutes.
        return getServerTimeWithin(1000 * 60 * 15);
    }

    public static long getServerTimeWithin(int interval) {
        Context context = AppContextHolder.getContext();
        PreferencesHelper preferences = new PreferencesHelper(context, context.getPackageName());
        // The refresh is asynchronous, so this call still returns the value stored before it.
        if (lastSyncTime == 0 || System.currentTimeMillis() - lastSyncTime > interval)
            refreshServerTime();

        return preferences.getLong("serverTime", -1L);
    }

    private static void refreshServerTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Set before the fetch, so later calls within the interval skip refreshing
                    // even when the fetch throws or returns null.
                    lastSyncTime = System.currentTimeMillis();
                    Date date = TimeFormatUtils.fetchNetworkDate();
                    if (date != null) {
                        new PreferencesHelper(AppContextHolder.getContext(),
                                AppContextHolder.getContext().getPackageName()).putLong("serverTime", date.getTime());
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }).start();
    }
}
