// Stand-in for the Tencent Bugly SDK CrashReport: keeps user data and the strategy; nothing is uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashReport {
    static final Map<String, String> userData = new ConcurrentHashMap<>();
    static volatile String userId = "";
    static volatile int sceneTag;

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public static class UserStrategy {
        boolean uploadProcess = true;
        String appChannel;
        CrashHandleCallback crashHandleCallback;

        /**
         * The context is ignored.
         */
        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
        }
    }

    public static void putUserData(Context context, String key, String value) {
        // String.valueOf stores a null value as "null", because ConcurrentHashMap rejects null
        // values; the context is ignored.
        userData.put(key, String.valueOf(value));
    }

    public static void setUserSceneTag(Context context, int tag) {
        sceneTag = tag;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /** What a crash report would carry besides the stack. */
    public static String describe(UserStrategy strategy) {
        // A null strategy prints channel=null and upload=false.
        return "user=" + userId + " scene=" + sceneTag + " channel=" + (strategy == null ? null : strategy.appChannel)
                + " upload=" + (strategy != null && strategy.uploadProcess) + " data=" + userData;
    }

    public static CrashHandleCallback callback(UserStrategy strategy) {
        return strategy == null ? null : strategy.crashHandleCallback;
    }
}
