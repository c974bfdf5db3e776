/*
 * A thin wrapper over one private SharedPreferences file. Every put writes through a single shared
 * Editor and commits synchronously, and every get reads with a default (an empty string for
 * getString).
 */
package com.tencent.qt.apm.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * save/read parameters with key-value type.
 * */
public class SharedPrefs {
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor editor;

    /**
     * With a null context both fields stay null, so any later put or get throws
     * NullPointerException.
     */
    public SharedPrefs(Context context, String name) {
        if (context != null) {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        // commit blocks until the value is written to disk.
        editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
