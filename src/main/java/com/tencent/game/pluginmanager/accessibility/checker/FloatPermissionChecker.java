package com.tencent.game.pluginmanager.accessibility.checker;

import android.os.Build;

/**
 * Whether the system has a floating window (overlay) permission the assistant can ask for.
 */
public class FloatPermissionChecker {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
