package com.tencent.game.pluginmanager.accessibility.checker;

import android.content.Context;
import android.os.Build;

/**
 * Whether the device maker offers its own permission screen for the assistant.
 */
public class DevicePermissionChecker {

    public static boolean isSupported(Context context) {
        String maker = Build.MANUFACTURER;
        return "xiaomi".equalsIgnoreCase(maker) || "huawei".equalsIgnoreCase(maker)
                || "oppo".equalsIgnoreCase(maker) || "vivo".equalsIgnoreCase(maker);
    }
}
