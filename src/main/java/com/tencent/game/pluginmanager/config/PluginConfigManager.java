package com.tencent.game.pluginmanager.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.game.pluginmanager.PluginPrefs;
import com.tencent.game.pluginmanager.config.pojo.ShieldNotificationSetting;

/**
 * Configuration of the assistant, stored as JSON in PluginPrefs under "notification_str_config".
 */
public class PluginConfigManager {

    private static final String KEY_NOTIFICATION_CONFIG = "notification_str_config";
    private static final PluginConfigManager instance = new PluginConfigManager();

    public static PluginConfigManager getInstance() {
        return instance;
    }

    /** Null when no configuration was stored or it can't be read. */
    public ShieldNotificationSetting.NotificationStrConfig getNotificationStrConfig() {
        String json = PluginPrefs.getString(KEY_NOTIFICATION_CONFIG);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ShieldNotificationSetting.NotificationStrConfig.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
