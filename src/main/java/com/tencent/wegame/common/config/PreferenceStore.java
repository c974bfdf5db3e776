/*
 * Wraps one shared-preferences file behind a lazily created singleton. Every getter and setter
 * goes through getPrefs, which uses multi-process mode when the current process is not the app's
 * main process. Every write uses commit, so the write reaches disk before the call returns.
 * AppContextHolder must hold a context before the first read or write.
 */
package com.tencent.wegame.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.util.ProcessUtils;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局SharedPreferences存储
 */
public class PreferenceStore {
    private static volatile PreferenceStore instance = null;
    private static volatile PreferenceStore secondarInstance = null;

    private SharedPreferences prefs;
    private Map<String, Object> cache = new HashMap<>();

    private PreferenceStore() {
    }

    /**
     * Locks on the class for every call, not just the first, so concurrent callers all get the
     * same instance.
     */
    public static PreferenceStore getInstance() {
        synchronized (PreferenceStore.class) {
            if (instance == null) {
                instance = new PreferenceStore();
            }
        }
        return instance;
    }

    private SharedPreferences getPrefs() {
        Context context = AppContextHolder.getContext();
        try {
            String currProcessName = ProcessUtils.getProcessName(context);

            // 非主进程使用多进程模式
            if (!TextUtils.equals(context.getPackageName(), currProcessName)) {
                // This handle is not kept in prefs, so a secondary process asks the platform for
                // it again on each call.
                return context.getSharedPreferences("MANGOD_GLOBAL_SPF", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            // If the process-name lookup fails, execution falls through to the main-process
            // handle.
            e.printStackTrace();
        }
        if (prefs == null) {
            prefs = context.getSharedPreferences("MANGOD_GLOBAL_SPF", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public String getString(String key) {
        // An absent key yields an empty string, not null.
        return getPrefs().getString(key, "");
    }

    public void putString(String key, String value) {
        getPrefs().edit().putString(key, value).commit();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        int i = defaultValue;
        try {
            i = getPrefs().getInt(key, defaultValue);
        } catch (java.lang.ClassCastException e) {
            // A value of another type stored under this key is deleted and defaultValue is
            // returned; e.g. a string under "count" makes getInt("count", 5) return 5.
            getPrefs().edit().remove(key).commit();
        }
        return i;
    }

    public boolean putInt(String key, int value) {
        return getPrefs().edit().putInt(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        getPrefs().edit().remove(key).commit();
    }
}
