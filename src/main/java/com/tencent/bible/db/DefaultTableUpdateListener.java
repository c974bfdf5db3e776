/*
 * Handles a single table's version change, in either direction, by logging it and dropping that
 * table, which discards its rows instead of migrating them. In prepareTable the create statement
 * runs right after, so the table comes back with the class's current definition.
 */
package com.tencent.bible.db;

import android.text.TextUtils;

import com.tencent.bible.utils.log.Logger;

/**
 * 默认的更新表复位监听器
 */
public class DefaultTableUpdateListener implements DatabaseCallbacks.TableUpdateListener {
    private static final String TAG = "DefaultTableUpdateListener";

    @Override
    public void onTableUpgrade2(final SqlDatabase db, final Class<?> clazz, final String tableName, final int oldVersion, final int newVersion) {
        Logger.debug(TAG, "onTableUpgrade(" + oldVersion + " --> " + newVersion + ",tableName:" + tableName + ")");
        dropTable(db, tableName);
    }

    @Override
    public void onTableDowngrade2(final SqlDatabase db, final Class<?> clazz, final String tableName, final int oldVersion, final int newVersion) {
        Logger.debug(TAG, "onTableDowngrade(" + oldVersion + " --> " + newVersion + ",tableName:" + tableName + ")");
        dropTable(db, tableName);
    }

    /**
     * 删除表
     */
    private static void dropTable(final SqlDatabase db, final String tableName) {
        // A null database or a null or empty name does nothing. A failed drop is logged rather
        // than thrown, so prepareTable still reaches its create statement.
        if (null != db && !TextUtils.isEmpty(tableName)) {
            try {
                db.execSQL("DROP TABLE IF EXISTS " + tableName);
            } catch (Throwable e) {
                Logger.error(TAG, e.getMessage(), e);
            }
        }
    }
}
