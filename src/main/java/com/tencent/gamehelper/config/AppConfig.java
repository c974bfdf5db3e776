/*
 * Holds app-wide settings as public static mutable fields that other classes read directly. For
 * example, AboutActivity reads gameId for the agreement URL and serverCode for its diagnostic
 * toast. There is no synchronization, so values written at runtime become visible to other threads
 * only by the usual Java memory rules.
 */
package com.tencent.gamehelper.config;

import java.util.HashMap;

/**
 * APP配置类
 */
public class AppConfig {
	// 自定义参数
	public static HashMap<String, String> paramMap = new HashMap<String, String>();

	public static String packageName = "com.tencent.book";
	/**
	 * The flags are boxed Boolean objects. If one is ever set to null, any code that reads it as a
	 * primitive boolean throws NullPointerException.
	 */
	public static Boolean isDebugMode = false;
	public static Boolean isNetworkEnabled = true;
	public static Boolean isTestMode = false;
	public static Boolean isOfflineMode = false;
	public static Boolean isCrashReportEnabled = false;
	public static Boolean isPushEnabled = false;
	public static Boolean isStatEnabled = false;
	public static String encodedToken = "YOUR_REQUEST_SIGN_TOKEN";
	public static String extraToken = "";
	public static String appId = "YOUR_APP_ID";
    /**
     * This is the value AboutActivity passes to the fallback agreement URL when HostConfig.gameId
     * matches none of its special cases.
     */
    public static int gameId = 107;
	public static int appType = 901;
	public static Boolean isBetaBuild = false;
	public static String pushAppCode = "YOUR_PUSH_ACCESS_KEY";
	public static int appBuildId = 1600000018;
	public static long initialSeq = 1;
	public static String qqAppId = "YOUR_QQ_APP_ID";
	public static String pendingSecret = "";
	/**
	 * These are plain numbers with no unit given in this class. Their meaning depends on the code
	 * that reads them.
	 */
	public static int pageSize = 200;
    public static int maxCacheSize = 301000;
	public static String wechatAppId = "YOUR_WECHAT_APP_ID";
	public static String miPushAppId = "YOUR_MIPUSH_APP_ID";
	public static String miPushAppKey = "YOUR_MIPUSH_APP_KEY";
	public static boolean isPrivacyAccepted = true;
	public static boolean isAgreed = true;
	public static String pendingAction = "";
	public static String channelTag = "2101050101_0";
	public static String serverCode = "153ed4c";
	public static String bugReportAppId = "YOUR_BUG_REPORT_APP_ID";
	public static String signKey = "YOUR_SIGN_KEY";
	public static String mtaAppKey = "YOUR_MTA_APP_KEY";

}
