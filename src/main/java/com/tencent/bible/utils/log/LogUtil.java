package com.tencent.bible.utils.log;

/**
 * Short name for {@link Logger}.
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
