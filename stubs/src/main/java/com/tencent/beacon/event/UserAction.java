// Stand-in for the Tencent Beacon SDK UserAction: events are logged locally when logging is on, never uploaded;
// no server assigns a QIMEI, so it is "".
package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

import com.tencent.beacon.upload.InitHandleListener;

import java.util.Map;

public class UserAction {
    private static volatile boolean logAble;
    private static volatile String channelId = "";
    private static volatile String qq = "";
    private static volatile String userId = "";

    public static void setLogAble(boolean debug, boolean log) {
        // The debug flag is ignored; only log decides whether onUserAction writes to Logcat.
        logAble = log;
    }

    public static void initUserAction(Context context, boolean isUploadProcess, long delay, InitHandleListener listener) {
        // The listener gets onInitEnd at once on the calling thread, context, isUploadProcess and
        // delay are ignored, and onStrategyQuerySuccess is never called.
        if (listener != null) {
            listener.onInitEnd();
        }
    }

    public static String getQIMEI() {
        return "";
    }

    public static void setChannelID(String channel) {
        channelId = channel;
    }

    public static void setQQ(String value) {
        qq = value;
    }

    public static void setUserID(String value) {
        userId = value;
    }

    public static boolean onUserAction(String eventCode, boolean result, long elapse, long size, Map<String, String> params, boolean realTime) {
        if (logAble) {
            Log.d("Beacon", eventCode + " ok=" + result + " elapse=" + elapse + " size=" + size + " " + params
                    + " channel=" + channelId + " qq=" + qq + " user=" + userId);
        }
        return true;
    }
}
