/*
 * Wraps one private SharedPreferences file, opened by name, with typed reads that fall back to a
 * default.
 */
package com.tencent.qt.alg.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file; each put is applied at once.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so an immediate read
        // sees the new value, but a crash before the write finishes can lose it.
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
