/*
 * Forwards each tagged message to TLog at one of five levels: verbose, debug, info, warn and
 * error. Each short name (d, i, w, e) calls the same TLog method as its long name, so either
 * spelling logs the same way. Nothing is added to the tag or the message, and no state is kept.
 */
package com.tencent.common.util;

import com.tencent.common.log.TLog;

/**
 * Tagged logging through {@link TLog}.
 */
public class LogUtil {

    public static void verbose(String tag, String msg) {
        TLog.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        TLog.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        TLog.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        TLog.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        TLog.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        TLog.w(tag, msg);
    }

    public static void w(String tag, String msg) {
        TLog.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        TLog.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        TLog.e(tag, msg);
    }
}
