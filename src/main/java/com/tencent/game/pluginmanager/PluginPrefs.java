package com.tencent.game.pluginmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.gamehelper.config2.GameConfig;

/**
 * Switches and values of the in-game assistant, kept in their own preference file so every
 * process reads the same values.
 */
public class PluginPrefs {

    private static SharedPreferences prefs() {
        return GameConfig.getInstance().getContext().getSharedPreferences("plugin_prefs", Context.MODE_MULTI_PROCESS);
    }

    public static void setSwitch(String key, Boolean on) {
        prefs().edit().putBoolean(key, on != null && on).apply();
    }

    public static boolean isSwitchOn(String key) {
        return prefs().getBoolean(key, false);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    /** Stores a Long, Integer, Boolean or String; any other value is stored as its text. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
