/*
 * Reports whether the system provides an accessibility manager at all.
 */
package com.tencent.game.pluginmanager.accessibility.checker;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Whether the system offers accessibility services.
 */
public class AccessibilityHelper {

    public static boolean isSupported(Context context) {
        // instanceof is false for null, so a missing service gives false instead of an exception.
        return context.getSystemService(Context.ACCESSIBILITY_SERVICE) instanceof AccessibilityManager;
    }
}
