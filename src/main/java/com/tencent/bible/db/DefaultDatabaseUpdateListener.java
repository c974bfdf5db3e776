/*
 * Resets the whole database whenever its version changes, in either direction. Both callbacks log
 * the old and new versions, then drop every table listed in sqlite_master and remove each name
 * from TableCache. No table is recreated here, and the data in every table is discarded rather
 * than migrated.
 */
package com.tencent.bible.db;

import android.database.Cursor;

import com.tencent.bible.db.cache.TableCache;
import com.tencent.bible.utils.IoUtils2;
import com.tencent.bible.utils.log.Logger;

/**
 * 默认的升级监听器
 */
public class DefaultDatabaseUpdateListener implements DatabaseCallbacks.DatabaseUpdateListener {
    private static final String TAG = "DefaultDatabaseUpdateListener";

    @Override
    public void onUpgrade(final SqlDatabase db, final int oldVersion, final int newVersion) {
        Logger.debug(TAG, "onDatabaseUpgrade(" + oldVersion + " --> " + newVersion + ")");
        dropAllTables(db);
    }

    @Override
    public void onDowngrade(final SqlDatabase db, final int oldVersion, final int newVersion) {
        Logger.debug(TAG, "onDatabaseDowngrade(" + oldVersion + " --> " + newVersion + ")");
        dropAllTables(db);
    }

    /**
     * 删除所有表
     */
    private static void dropAllTables(final SqlDatabase db) {
        Cursor cursor = null;
        try {
            if (null != db) {
                // A null database skips everything, and the finally block still closes the cursor
                // when it was never opened.
                cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type ='table'", null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Each drop has its own try, so one failure is logged with the TAG and the
                        // remaining tables are still dropped.
                        try {
                            final String tableName = cursor.getString(0);
                            db.execSQL("DROP TABLE IF EXISTS " + tableName);
                            TableCache.remove(tableName);
                        } catch (Throwable e) {
                            Logger.error(TAG, e.getMessage(), e);
                        }
                    }
                }
            }
        } finally {
            IoUtils2.close(cursor);
        }
    }
}
