package com.tencent.game.pluginmanager.accessibility;

/**
 * State of the assistant's accessibility service.
 */
public class AccessibilityUtil {

    /** Whether the accessibility service is connected and running. */
    public static boolean isServiceEnabled() {
        return MyAccessibilityService.isRunning();
    }
}
