/*
 * Reads and writes per-user settings kept in a SharedPreferences file named after the current user
 * id. Every getter and setter goes through prefs(), so each one uses whichever user file init
 * opened last. prefs() opens that file on first use when no one has called init yet. Writes use
 * apply(), so reads see them at once while the disk write happens in the background.
 */
package com.tencent.gamehelper.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.utils.CommonUtils;

/**
 * Settings of the signed-in user, kept apart per user id. init() switches to the current user;
 * StorageManager calls it whenever it opens a user's database.
 */
public class UserConfigManager {

    private static volatile UserConfigManager sInstance;

    /**
     * Null until init first runs. Each later init replaces it, so after a user switch all reads
     * and writes go to the new user's file.
     */
    private SharedPreferences prefs;

    public static UserConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (UserConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new UserConfigManager();
                }
            }
        }
        return sInstance;
    }

    private UserConfigManager() {
    }

    public synchronized void init() {
        // For example, user id 42 opens the file "user_config_42"; MODE_PRIVATE keeps that file to
        // this app.
        prefs = GameConfig.getInstance().getContext()
                .getSharedPreferences("user_config_" + CommonUtils.getCurrentUserId(), Context.MODE_PRIVATE);
    }

    /**
     * Shares the instance lock with init, so two threads making a first call at once open the file
     * only once and never see the field half set.
     */
    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            init();
        }
        return prefs;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * A missing key reads as 0 here and in the long and string getters below, where it reads as 0L
     * and "".
     */
    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
