/*
 * Stores and reads the timestamps used by the auxiliary features: the last update time in
 * PluginPrefs, and the last game time, last bind-startup setting time and bind-startup flag in
 * UserConfigManager. parseLastGameTime both converts and saves, so getLastGameTime returns only
 * what a successful parse stored.
 */
package com.tencent.gamehelper.ui.auxiliary;

import com.tencent.common.log.TLog;
import com.tencent.game.pluginmanager.PluginPrefs;
import com.tencent.gamehelper.manager.UserConfigManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AuxiliaryTimeHelper {

    private static final String KEY_LAST_UPDATE_TIME    = "auxiliary_last_update_time";
    public static void setLastUpdateTime(long lastUpdateTime) {
        PluginPrefs.put(KEY_LAST_UPDATE_TIME, lastUpdateTime);
    }
    public static long getLastUpdateTime() {
        return PluginPrefs.getLong(KEY_LAST_UPDATE_TIME);
    }

    /**
     * 解析字符串时间："12-12 12:13"
     */
    public static long parseLastGameTime(String time) {
        long result = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            // The pattern has no year, so the parsed Date falls in the formatter's default year
            // and device time zone. Null or unparsable input throws, is logged, and returns 0
            // without storing anything.
            Date date = sdf.parse(time);
            result = date.getTime();
            UserConfigManager.getInstance().putLong("last_game_time", result);
        } catch (Exception e) {
            TLog.e("AuxiliaryModuleHelper", "", e);
        }
        return result;
    }

    /**
     * 上次玩游戏时间
     */
    public static long getLastGameTime() {
        return UserConfigManager.getInstance().getLong("last_game_time");
    }

    /**
     * 上次设置自启动时间
     */
    public static long getLastSetTime() {
        return UserConfigManager.getInstance().getLong("last_set_time");
    }

    public static void setBindStartupEnable(boolean enabled) {
        // The set time is stamped on every call, even when the flag value is unchanged.
        UserConfigManager.getInstance().putLong("last_set_time", System.currentTimeMillis());
        UserConfigManager.getInstance().putBoolean("bind_startup_enable", enabled);
    }
}
