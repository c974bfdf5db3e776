/*
 * Checks whether the assistant may draw floating windows over other apps.
 */
package com.tencent.game.pluginmanager.accessibility;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Permission checks of the assistant.
 */
public class AccessibilityPerm {

    public static boolean checkFloatingWindowPerm(Context context) {
        // Settings.canDrawOverlays exists only from Android 6.0, so older systems report true
        // without asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
