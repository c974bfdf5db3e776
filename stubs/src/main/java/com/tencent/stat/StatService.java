// Stand-in for the Tencent MTA statistics SDK StatService: events are logged locally (with the debug flag), never uploaded.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {
    private static void log(String what, String id, Properties properties) {
        if (StatConfig.debugEnable) {
            Log.d("MtaStat", what + " " + id + " " + properties + " key=" + StatConfig.appKey + " channel=" + StatConfig.installChannel);
        }
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        log("event", eventId, properties);
    }

    /**
     * Begin and end events are neither paired nor timed here, unlike the SDK, which measures the
     * time between them.
     */
    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
        log("begin", eventId, properties);
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
        log("end", eventId, properties);
    }

    public static void trackBeginPage(Context context, String pageName) {
        log("page begin", pageName, null);
    }

    public static void trackEndPage(Context context, String pageName) {
        log("page end", pageName, null);
    }
}
