package com.tencent.bible.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the running app.
 */
public class AppUtils {

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode(Context context) {
        return isDebuggable(context);
    }

    /**
     * @return "<package>-<versionName>", the app's tag in request headers
     */
    public static String getAppTag(Context context) {
        return context.getPackageName() + "-" + PackageUtils.getVersionName(context);
    }

    /**
     * @return whether the activity is neither finishing nor destroyed
     */
    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
