/*
 * Reads this app's own PackageInfo from the PackageManager and reduces it to the version name and
 * code, giving an empty string and 0 when the lookup throws or the name is absent.
 */
package com.tencent.bible.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Version of the installed package.
 */
public class PackageUtils {

    private static PackageInfo getInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getInfo(context);
        return info == null ? 0 : info.versionCode;
    }
}
