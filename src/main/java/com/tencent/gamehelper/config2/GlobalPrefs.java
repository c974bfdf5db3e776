package com.tencent.gamehelper.config2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.gamehelper.utils.AppSessionUtils;

import java.util.Map;

/**
 * Keys are read and written with synchronous commit(), so each write blocks until it is on disk.
 */
public class GlobalPrefs {
    /**
     * Both key names are fixed when the class loads. If GameConfig has not been initialized yet,
     * the game id is 0 and the keys end in "_0".
     */
    public static final String advertisementJsonKey = ("ADVERTISEMENT_JSON_" + GameConfig.getInstance().getGameId());
    private static volatile GlobalPrefs instance = null;
    public static final String splashScreenJsonKey = ("SPLASHSCREEN_JSON_" + GameConfig.getInstance().getGameId());
    private SharedPreferences prefs;

    private GlobalPrefs() {
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static GlobalPrefs getInstance() {
        if (instance == null) {
            synchronized (GlobalPrefs.class) {
                if (instance == null) {
                    instance = new GlobalPrefs();
                }
            }
        }
        return instance;
    }

    // Outside the main process the preferences are reopened on every access instead of using the cached instance.
    private SharedPreferences getPrefs() {
        try {
            if (!TextUtils.equals(GameConfig.getInstance().getContext().getPackageName(), AppSessionUtils.getProcessName(GameConfig.getInstance().getContext()))) {
                // Mode 4 is MODE_MULTI_PROCESS. If the process-name lookup throws, the cached
                // instance is used.
                return GameConfig.getInstance().getContext().getSharedPreferences("TGT_GLOBAL_SPF", 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.prefs == null) {
            this.prefs = GameConfig.getInstance().getContext().getSharedPreferences("TGT_GLOBAL_SPF", 4);
        }
        return this.prefs;
    }

    public Map<String, ?> getAll2() {
        return getPrefs().getAll();
    }

    public String getString2(String str) {
        // A missing key reads as "".
        return getPrefs().getString(str, "");
    }

    public void putString2(String str, String str2) {
        getPrefs().edit().putString(str, str2).commit();
    }

    public int getInt3(String str) {
        return getInt4(str, 0);
    }

    public int getInt4(String str, int defaultValue) {
        try {
            return getPrefs().getInt(str, defaultValue);
        } catch (ClassCastException e) {
            // A value of another type stored under this key is deleted, so later reads fall back
            // to the default.
            getPrefs().edit().remove(str).commit();
            return defaultValue;
        }
    }

    public boolean putInt2(String str, int value) {
        return getPrefs().edit().putInt(str, value).commit();
    }

    public void putLong2(String str, long value) {
        getPrefs().edit().putLong(str, value).commit();
    }

    public long getLong2(String str) {
        return getPrefs().getLong(str, 0);
    }

    public long getLong3(String str, long j) {
        return getPrefs().getLong(str, j);
    }

    public void putBoolean2(String str, boolean z) {
        getPrefs().edit().putBoolean(str, z).commit();
    }

    public boolean getBoolean2(String str) {
        return getPrefs().getBoolean(str, false);
    }

    public boolean getBoolean3(String str, boolean z) {
        return getPrefs().getBoolean(str, z);
    }

    public void remove2(String str) {
        getPrefs().edit().remove(str).commit();
    }

    public boolean contains2(String str) {
        return getPrefs().contains(str);
    }

    public String getWxOpenId(String str) {
        return getString2("WXACCOUNT_APP_OPENID_PREFIX_" + str);
    }

    public String getWxAccessToken(String str) {
        return getString2("WXACCOUNT_ACCESS_TOKEN_PREFIX_" + str);
    }

    public String getWxRefreshToken(String str) {
        return getString2("WXACCOUNT_REFRESH_TOKEN_PREFIX_" + str);
    }

    public void putWxOpenId(String str, String str2) {
        // An empty account is ignored. The getters do not check it and would read the bare prefix
        // key.
        if (!TextUtils.isEmpty(str)) {
            putString2("WXACCOUNT_APP_OPENID_PREFIX_" + str, str2);
        }
    }

    public void putWxAccessToken(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            putString2("WXACCOUNT_ACCESS_TOKEN_PREFIX_" + str, str2);
        }
    }

    public void putWxRefreshToken(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            putString2("WXACCOUNT_REFRESH_TOKEN_PREFIX_" + str, str2);
        }
    }

    /**
     * Removes the stored WeChat entries of every account and leaves all other keys untouched.
     */
    public void clearWxAccount() {
        Map<String, ?> all = getPrefs().getAll();
        if (all != null) {
            for (String str : all.keySet()) {
                if (str != null && (str.startsWith("WXACCOUNT_APP_OPENID_PREFIX_") || str.startsWith("WXACCOUNT_ACCESS_TOKEN_PREFIX_") || str.startsWith("WXACCOUNT_REFRESH_TOKEN_PREFIX_"))) {
                    remove2(str);
                }
            }
        }
    }

    // The same reads and writes under the names most callers use.

    public String getString(String key) {
        return getString2(key);
    }

    public void putString(String key, String value) {
        putString2(key, value);
    }

    public void putDateKey(String key, String dateKey) {
        putString2(key, dateKey);
    }

    public int getInt(String key) {
        return getInt3(key);
    }

    public int getInt(String key, int defaultValue) {
        return getInt4(key, defaultValue);
    }

    public int getIntWithDefault(String key, int defaultValue) {
        return getInt4(key, defaultValue);
    }

    public boolean putInt(String key, int value) {
        return putInt2(key, value);
    }

    public long getLong(String key) {
        return getLong2(key);
    }

    public long getLong(String key, long defaultValue) {
        return getLong3(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean2(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean3(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        putBoolean2(key, value);
    }

    public void remove(String key) {
        remove2(key);
    }

    public boolean contains(String key) {
        return contains2(key);
    }
}
