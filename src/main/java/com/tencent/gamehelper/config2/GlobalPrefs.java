/*
 * Wraps one SharedPreferences file, "TGT_GLOBAL_SPF", opened with MODE_MULTI_PROCESS from
 * GameConfig's context, behind a singleton with typed getters and setters, and each write commits
 * synchronously. getPrefs decides on each call whether to reuse the cached instance. WeChat
 * account fields are stored under fixed prefixes joined to the account, which lets clearWxAccount
 * find and delete them by prefix. GameConfig.init must run before this class is first used, since
 * both the key constants and every access depend on its context and game id.
 */
package com.tencent.gamehelper.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.gamehelper.utils.AppSessionUtils;

import java.util.Map;

public class GlobalPrefs {
    /**
     * Computed once when the class loads, so the game id GameConfig holds at that moment is fixed
     * into the key.
     */
    public static final String advertisementJsonKey = ("ADVERTISEMENT_JSON_" + GameConfig.getInstance().getGameId());
    private static volatile GlobalPrefs instance = null;
    public static final String splashScreenJsonKey = ("SPLASHSCREEN_JSON_" + GameConfig.getInstance().getGameId());
    private SharedPreferences prefs;

    private GlobalPrefs() {
    }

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
                // If the process-name lookup throws, the cached instance is used.
                return GameConfig.getInstance().getContext().getSharedPreferences("TGT_GLOBAL_SPF", Context.MODE_MULTI_PROCESS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cached lazily on first access in the main process, then reused by later calls.
        if (this.prefs == null) {
            this.prefs = GameConfig.getInstance().getContext().getSharedPreferences("TGT_GLOBAL_SPF", Context.MODE_MULTI_PROCESS);
        }
        return this.prefs;
    }

    public Map<String, ?> getAll() {
        return getPrefs().getAll();
    }

    public String getString(String key) {
        // A missing key yields "" rather than null.
        return getPrefs().getString(key, "");
    }

    public void putString(String key, String value) {
        getPrefs().edit().putString(key, value).commit();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * If the key holds a value of another type, getInt throws ClassCastException; the entry is
     * then deleted, so later calls return the default without throwing.
     */
    public int getInt(String key, int defaultValue) {
        try {
            return getPrefs().getInt(key, defaultValue);
        } catch (ClassCastException e) {
            getPrefs().edit().remove(key).commit();
            return defaultValue;
        }
    }

    public boolean putInt(String key, int value) {
        // Returns commit's result, true when the write reached storage; it is the only setter that
        // reports success.
        return getPrefs().edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).commit();
    }

    public long getLong(String key) {
        return getPrefs().getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        getPrefs().edit().remove(key).commit();
    }

    public boolean contains(String key) {
        return getPrefs().contains(key);
    }

    /**
     * A missing entry returns "" through getString.
     */
    public String getWxOpenId(String account) {
        return getString("WXACCOUNT_APP_OPENID_PREFIX_" + account);
    }

    public String getWxAccessToken(String account) {
        return getString("WXACCOUNT_ACCESS_TOKEN_PREFIX_" + account);
    }

    public String getWxRefreshToken(String account) {
        return getString("WXACCOUNT_REFRESH_TOKEN_PREFIX_" + account);
    }

    public void putWxOpenId(String account, String openId) {
        // A null or empty account writes nothing, which keeps keys made of the bare prefix or the
        // prefix plus "null" out of storage.
        if (!TextUtils.isEmpty(account)) {
            putString("WXACCOUNT_APP_OPENID_PREFIX_" + account, openId);
        }
    }

    public void putWxAccessToken(String account, String accessToken) {
        if (!TextUtils.isEmpty(account)) {
            putString("WXACCOUNT_ACCESS_TOKEN_PREFIX_" + account, accessToken);
        }
    }

    public void putWxRefreshToken(String account, String refreshToken) {
        if (!TextUtils.isEmpty(account)) {
            putString("WXACCOUNT_REFRESH_TOKEN_PREFIX_" + account, refreshToken);
        }
    }

    public void clearWxAccount() {
        // Each matching key is removed with its own commit, so n matches cost n synchronous
        // writes.
        Map<String, ?> all = getPrefs().getAll();
        if (all != null) {
            for (String key : all.keySet()) {
                if (key != null && (key.startsWith("WXACCOUNT_APP_OPENID_PREFIX_") || key.startsWith("WXACCOUNT_ACCESS_TOKEN_PREFIX_") || key.startsWith("WXACCOUNT_REFRESH_TOKEN_PREFIX_"))) {
                    remove(key);
                }
            }
        }
    }

    /**
     * Same as putString; the date key is stored as a plain string.
     */
    public void putDateKey(String key, String dateKey) {
        putString(key, dateKey);
    }

    public int getIntWithDefault(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }
}
