package com.tencent.common.util;

import com.tencent.common.log.TLog;

/**
 * Logging through {@link TLog}; messages without a tag go under "TGT".
 */
public class LogUtil2 {

    private static final String TAG = "TGT";

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? TAG : tag;
    }

    public static void d(String tag, String msg) {
        TLog.d(tag(tag), msg);
    }

    public static void debug(String tag, String msg) {
        TLog.d(tag(tag), msg);
    }

    public static void log(String tag, String msg) {
        TLog.i(tag(tag), msg);
    }

    public static void log(String msg) {
        TLog.i(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        TLog.i(tag(tag), msg);
    }

    public static void logMessage(String msg) {
        TLog.i(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        TLog.w(tag(tag), msg);
    }

    public static void error(String msg) {
        TLog.e(TAG, msg);
    }

    /**
     * Notes in the log that the cached data of the account was dropped.
     */
    public static void clearCache(String accountId) {
        TLog.i(TAG, "clear cache of account " + accountId);
    }
}
