package com.tencent.bible.core.log;

/**
 * Logger of the bible core classes; writes through {@link com.tencent.bible.utils.log.Logger}.
 */
public class Logger {

    public static void d(String tag, String msg) {
        com.tencent.bible.utils.log.Logger.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        com.tencent.bible.utils.log.Logger.info(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        com.tencent.bible.utils.log.Logger.error(tag, msg, tr);
    }
}
