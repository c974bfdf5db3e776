/*
 * Decides whether notification shielding counts as active.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.os.Build;

import com.tencent.game.pluginmanager.PluginPrefs;
import com.tencent.game.pluginmanager.notification.NotificationMonitorService;

public class NotificationShieldChecker {

    /**
     * 通知屏蔽是否开关
     */
    public static boolean isNotificationShieldEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // From API 18, requires the monitor service to have been active within 2*60*60*1000 =
            // 7,200,000 ms (two hours) and shield_notification to be true; older versions report
            // true.
            if (NotificationMonitorService.lastActiveTime != 0 &&
                    System.currentTimeMillis() - NotificationMonitorService.lastActiveTime < 2 * 60 * 60 * 1000L &&
                    PluginPrefs.getBoolean("shield_notification")) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }
}
