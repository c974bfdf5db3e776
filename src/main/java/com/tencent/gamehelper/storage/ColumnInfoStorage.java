/*
 * Stores column rows per game and answers queries on them. Subscribed and unsubscribed columns are
 * kept apart by a 1/0 subscription flag, optionally sorted by a stored order value. Most lookups
 * go through the inherited getSelectItemList. The existence check queries the current database
 * directly and only counts rows.
 */
package com.tencent.gamehelper.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.model.DBItem;

import java.util.List;

public class ColumnInfoStorage extends Storage<ColumnInfo> {


    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ColumnInfoStorage sInstance = null;

    public static ColumnInfoStorage getInstance() {
        if (sInstance == null) {
            synchronized (ColumnInfoStorage.class) {
                if (sInstance == null) {
                    sInstance = new ColumnInfoStorage();
                }
            }
        }
        return sInstance;
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return ColumnInfo.dbInfo;
    }

    @Override
    public ColumnInfo getNewItem() {
        return new ColumnInfo();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_COLUMNINFO_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_COLUMNINFO_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_COLUMNINFO_DEL;
    }


    /**
     * Selects the subscribed columns (flag "1") of one game, sorted by f_order ascending. For
     * example, gameId 20 binds the arguments "20" and "1". The int is turned into text because
     * selection arguments are strings.
     */
    public List<ColumnInfo> getColumnListByGameIdOrder(int gameId) {
        return getSelectItemList("f_gameId = ? AND f_isSubscribed = ?", new String[]{gameId + "", "1"}, "f_order asc", null);
    }

    /**
     * Same filter as the ordered variant but with no ORDER BY, so the row order is whatever the
     * database returns.
     */
    public List<ColumnInfo> getColumnListByGameId(int gameId) {
        return getSelectItemList("f_gameId = ? AND f_isSubscribed = ?", new String[]{gameId + "", "1"} , null, null);
    }

    /**
     * Unsubscribed columns are those whose flag is "0", again sorted by f_order ascending.
     */
    public List<ColumnInfo> getUnSubscribedColumnListByGameIdOrder(int gameId) {
        return getSelectItemList("f_gameId = ? AND f_isSubscribed = ?", new String[]{gameId + "", "0"} , "f_order asc", null);
    }

    public List<ColumnInfo> getUnSubscribedColumnListByGameId(int gameId) {
        return getSelectItemList("f_gameId = ? AND f_isSubscribed = ?", new String[]{gameId + "", "0"} , null, null);
    }


    /**
     * If several rows share the id, the first one the query yields is returned. An empty result
     * gives null rather than an exception.
     */
    public ColumnInfo getColumnInfoByColumnId(long columnId) {
        List<ColumnInfo> columnInfos = getSelectItemList("f_columnId = ?", new String[]{columnId + ""}, null, null);
        if(columnInfos.size() > 0){
            return columnInfos.get(0);
        }
        return null;
    }

    /**
     * Counts matching rows without converting them into ColumnInfo objects. mDbInfo is the table
     * description inherited from Storage.
     */
    public boolean isColumnExist(long columnId) {
        boolean ret = false;
        SQLiteDatabase db = StorageManager.getInstance().getCurDb();
        Cursor cursor = null;
        try {
            cursor = db.query(mDbInfo.tableName, null, "f_columnId = ?",
                    new String[]{columnId + ""}, null, null, null, null);
            if (cursor != null) {
                // Any row counts as existing, so duplicates still give true. A null cursor leaves
                // the result false.
                ret = (cursor.getCount() > 0);
            }
        } finally {
            // Closed in finally so the cursor is released even when the query throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

}
