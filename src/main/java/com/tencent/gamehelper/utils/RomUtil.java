/*
 * Reports whether the ROM exposes MIUI's status-bar dark-mode window flag, probed by reflection
 * with a cached result, and whether the device manufacturer is Huawei.
 */
package com.tencent.gamehelper.utils;

import android.os.Build;

import java.lang.reflect.Field;

public class RomUtil
{
    private static Boolean miuiDarkModeSupported;

    /**
     * 当前是否支持小米MIUI的状态栏深色模式
     */
    public static boolean isMiuiDarkModeSupported() {
        try
        {
            // Only a successful probe is cached. A failing Class.forName or getField throws
            // instead, the field stays null, and the probe runs again on every later call, which
            // then returns false.
            if (miuiDarkModeSupported == null)
            {
                Class<?> clazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                miuiDarkModeSupported = field != null;
            }
        }
        catch (Throwable ignore)
        {

        }
        if (miuiDarkModeSupported != null)
        {
            return miuiDarkModeSupported;
        } else
        {
            return false;
        }
    }

    /**
     * 是否是华为设备
     */
    public static boolean isHuaweiDevice() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
