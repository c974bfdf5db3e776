// Stand-in for the Tencent GCloud MSDK MSDKDeviceInfo: facts of this device.
package com.tencent.gcloud.msdk.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.embedwebview.EmWebNetWorkUtil;

public class MSDKDeviceInfo {
    private static Activity activity() {
        return MSDKPlatform.getActivity();
    }

    public static String getAppVersion() {
        try {
            return activity().getPackageManager().getPackageInfo(activity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAPN() {
        switch (EmWebNetWorkUtil.getNetworkType(activity())) {
            case 1: return "wifi";
            case 2: return "mobile";
            case 0: return "none";
            default: return "unknown";
        }
    }

    public static float getScreenDPI() {
        return activity().getResources().getDisplayMetrics().densityDpi;
    }

    public static String getScreenResolution() {
        DisplayMetrics dm = activity().getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getRAMInfo() {
        ActivityManager am = (ActivityManager) activity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return String.valueOf(mi.totalMem);
    }

    public static String getROMInfo() {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(fs.getTotalBytes());
    }

    public static String getCpuInfo() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
