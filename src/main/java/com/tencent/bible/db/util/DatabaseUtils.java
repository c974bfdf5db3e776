package com.tencent.bible.db.util;

import android.database.Cursor;

import com.tencent.bible.db.SqlDatabase;
import com.tencent.bible.db.cache.TableCache;
import com.tencent.bible.db.column.FieldColumn;
import com.tencent.bible.db.column.PrimaryKeyColumn;
import com.tencent.bible.utils.IoUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Whole-database and table upgrade helpers.
 */
public class DatabaseUtils {

    private static List<String> queryStrings(SqlDatabase db, String sql, int column) {
        List<String> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                result.add(cursor.getString(column));
            }
        } finally {
            IoUtils2.close(cursor);
        }
        return result;
    }

    /**
     * Drops every table of the database.
     */
    public static void dropAllTables(SqlDatabase db) {
        for (String table : queryStrings(db, "SELECT name FROM sqlite_master WHERE type ='table' AND name NOT LIKE 'sqlite_%'", 0)) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
            TableCache.remove(table);
        }
    }

    /**
     * @return whether the class's table can be upgraded keeping its rows: it needs a primary key
     */
    public static boolean canUpgrade(Class<?> clazz) {
        List<PrimaryKeyColumn> keys = TableUtils.getColumnList(clazz);
        return keys != null && !keys.isEmpty();
    }

    /**
     * Upgrades the table to the class's current columns keeping its rows: columns the table lacks
     * are added (empty in the old rows).
     */
    public static void upgradeTable(String table, Class<?> clazz, SqlDatabase db) {
        List<String> existing = queryStrings(db, "PRAGMA table_info(" + table + ")", 1);
        if (existing.isEmpty()) {
            return;
        }
        for (FieldColumn column : TableUtils.getColumnMap(clazz, null).values()) {
            if (!existing.contains(column.getColumnName())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column.getColumnName() + " " + column.getSqlType());
            }
        }
    }
}
