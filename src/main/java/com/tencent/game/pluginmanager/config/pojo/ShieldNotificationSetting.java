package com.tencent.game.pluginmanager.config.pojo;

import java.util.List;

/**
 * Notification shield settings of the assistant.
 */
public class ShieldNotificationSetting {

    public static class NotificationStrConfig {
        /** Packages whose notifications may be shielded during a game. */
        public List<String> shieldPkgs;
    }
}
