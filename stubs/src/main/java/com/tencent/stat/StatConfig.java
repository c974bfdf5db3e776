// Stand-in for the Tencent MTA statistics SDK StatConfig.
package com.tencent.stat;

import android.content.Context;

/**
 * Stored only for the debug log line that StatService writes.
 */
public class StatConfig {
    static volatile String appKey;
    static volatile String installChannel;
    static volatile boolean debugEnable;

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }
}
