/*
 * Computes the screen height left for content: the full physical display height from
 * getRealMetrics, minus the navigation bar height on MIUI and Huawei devices when a vendor setting
 * reads 0.
 */
package com.tencent.gamehelper.utils;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil
{
    /**
     * 屏幕真实高度，减去正在显示的导航栏高度
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        if (RomUtil.isMiuiDarkModeSupported()) {
            // A missing setting reads as -1, so MIUI devices subtract only when force_fsg_nav_bar
            // is explicitly 0. For example, a real height of 2340 with a 130 px bar gives 2210.
            int force_fsg_nav_bar = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", -1);
            int navigationBarHeight = getNavigationBarHeight(context);
            if (force_fsg_nav_bar == 0 && navigationBarHeight > 0) {
                realHeight -= navigationBarHeight;
            }
        } else if (RomUtil.isHuaweiDevice()) {
            // Here a missing setting defaults to 0, so Huawei devices subtract unless
            // navigationbar_is_min is set to a nonzero value.
            int hideNavBar = Settings.System.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
            if (hideNavBar == 0) {
                realHeight -= getNavigationBarHeight(context);
            }
        }
        return realHeight;
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        // Reads the framework dimen rather than measuring a visible bar. A missing resource gives
        // id 0 and a result of 0.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
