// Stand-in for the Tencent Video TVK player SDK LogUtil.
package com.tencent.qqlive.mediaplayer.util;

import android.util.Log;

public class LogUtil {
    /** Logs at the android.util.Log priority given, else at INFO. */
    public static void printTag(String file, int line, int level, String tag, String msg) {
        int priority = level >= Log.VERBOSE && level <= Log.ASSERT ? level : Log.INFO;
        Log.println(priority, tag, file + ":" + line + " " + msg);
    }
}
