/*
 * Key/value settings store backed by SettingDBHelper's settings table, with every row mirrored in
 * an in-memory map keyed by uin + "_" + key. The single instance loads all rows when it is first
 * made, and reads afterwards come only from that map. Values are stored as strings and parsed back
 * on read. Writes update the map first and then try to update the matching row, inserting one only
 * when no row matched. Overloads without a uin use the empty string, giving map keys such as
 * "_key".
 */
package com.tencent.common.settings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsStore {
    private static SettingsStore instance;
    private SQLiteOpenHelper dbHelper;
    private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>();

    private SettingsStore(Context context) {
        dbHelper = new SettingDBHelper(context);
        // Runs on the thread that first calls getInstance, so the whole table is read there.
        loadAll(cache);
    }

    public synchronized static SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    public void reload() {
        // Rows are merged into the existing map; entries missing from the table are not removed.
        loadAll(cache);
    }

    public boolean getBoolean(String uin, String key, boolean defValue) {
        // Boolean.valueOf is true only for "true" in any letter case, so any other stored text
        // reads as false.
        return Boolean.valueOf(lookup(uin + "_" + key, defValue));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getBoolean("", key, defValue);
    }

    public long getLong(String uin, String key, long defValue) {
        String s = lookup(uin + "_" + key, defValue);
        return Long.parseLong(s);
    }

    public long getLong(String key, long defValue) {
        return getLong("", key, defValue);
    }

    public String getString(String uin, String key, String defValue) {
        return lookup(uin + "_" + key, defValue);
    }

    public String getString(String key, String defValue) {
        return getString("", key, defValue);
    }

    private String lookup(String key, Object defValue) {
        // The default is turned into a string as well, so for example getLong with default 5
        // parses "5" when the key is absent.
        return cache.containsKey(key) ? cache.get(key) : String.valueOf(defValue);
    }

    public boolean put(String uin, String key, Object value) {

        // The map changes even when the database write below fails, so reads reflect the new value
        // until the next reload or restart.
        cache.put(uin + "_" + key, String.valueOf(value));

        // Returns true when an existing row was updated or, failing that, a new row was inserted
        return updateRow(uin, key, String.valueOf(value)) || insertRow(uin, key, String.valueOf(value));
    }

    public boolean put(String key, Object value) {
        return put("", key, value);
    }

    private boolean updateRow(String uin, String key, String value) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("value", value);

        // Rows are matched on both uin and key, so the same key under different uins is kept
        // apart.
        int updated = database.update("settings", values, "uin=? and key=?", new String[]{uin, key});
        return updated > 0;
    }

    private boolean insertRow(String uin, String key, String value) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("uin", uin);
        values.put("key", key);
        values.put("value", value);

        long inserted = database.insert("settings", null, values);
        return inserted > 0;
    }

    private void loadAll(Map<String, String> container) {
        Cursor cursor = null;

        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            // The single string names all three columns, so index 0, 1 and 2 below are uin, key
            // and value.
            cursor = database.query("settings", new String[]{"uin, key, value"}, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String uin = cursor.getString(0);
                    String key = cursor.getString(1);
                    String value = cursor.getString(2);

                    // When several rows give the same combined key, the one read last wins.
                    container.put(uin + "_" + key, value);
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed on every path, including when the query or a read throws.
            if (cursor != null) cursor.close();
        }
    }
}
