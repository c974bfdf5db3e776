/*
 * Keeps build, version, channel and environment settings in public static fields that start as
 * null or zero until other code assigns them; isGlobalEnv compares envType with "Global".
 */
package com.tencent.wegame.common.config;

import android.text.TextUtils;

public class GlobalConfig {
    public static String buildTag;
    public static String channelName;
    public static String sourceName;
    public static int majorVersion;
    public static int minorVersion;
    public static String versionName;
    public static String envType;
    public static long startTime;
    public static long endTime;
    public static String scheme;
    public static String pendingSecret;
    public static int appBuildId;
    public static long initialSeq;
    public static String wechatAppId;
    public static String qqAppId;
    public static String extraToken;
    public static int maxCacheSize;
    public static int appType;

    public static boolean isGlobalEnv() {
        // An unset, null envType gives false here instead of throwing.
        return TextUtils.equals("Global", GlobalConfig.envType);
    }

}
