package com.tencent.game.pluginmanager.accessibility.vendor;

import android.os.Build;

/**
 * Vendor checks for the floating window permission.
 */
public class FloatPermissionChecker {

    public static boolean isVivoDevice() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
