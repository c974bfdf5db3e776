package com.tencent.bible.download.log;

import com.tencent.bible.utils.log.Logger;

/**
 * Logger of the download module.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Logger.info(tag, msg);
    }
}
