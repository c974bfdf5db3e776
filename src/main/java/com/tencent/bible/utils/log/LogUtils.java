package com.tencent.bible.utils.log;

/**
 * Short name for {@link Logger}.
 */
public class LogUtils {

    public static void w(String tag, String msg) {
        Logger.warn(tag, msg);
    }
}
