/*
 * Install checks go through the PackageManager and version questions through PackageUtils;
 * getAppVersion and getVersionName give the same result.
 */
package com.tencent.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.bible.utils.PackageUtils;

/**
 * Facts about this and other installed apps.
 */
public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // The flags value 0 asks for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        return PackageUtils.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return PackageUtils.getVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return PackageUtils.getVersionName(context);
    }
}
