/*
 * Reads and updates RemindMsg rows: it looks rows up by server id and marks a game's reminders
 * read. It defines no event ids, so none of its writes send events.
 */
package com.tencent.gamehelper.storage;

import java.util.List;
import android.content.ContentValues;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.RemindMsg;

/**
 * Reminder messages.
 */
public class RemindMsgStorage extends Storage<RemindMsg> {

    private static volatile RemindMsgStorage sInstance = null;

    public static RemindMsgStorage getInstance() {
        if (sInstance == null) {
            synchronized (RemindMsgStorage.class) {
                if (sInstance == null) {
                    sInstance = new RemindMsgStorage();
                }
            }
        }
        return sInstance;
    }

    private RemindMsgStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return RemindMsg.dbInfo;
    }

    @Override
    public RemindMsg getNewItem() {
        return new RemindMsg();
    }


    /**
     * Returns the first row when several share the server id, and null when none does.
     */
    public RemindMsg getRemindMsgBySvrId(long svrId) {
        List<RemindMsg> items = getSelectItemList("f_svrId = ?", new String[]{"" + svrId});
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * Sets f_read to 1 on every row of the game in one statement, read or not, without loading
     * items or sending events.
     */
    public void markAllRemindMsgRead(int gameId) {
        ContentValues values = new ContentValues();
        values.put("f_read", 1);
        getDb().update(mDbInfo.tableName, values, "f_gameId = ?", new String[]{"" + gameId});
    }
}
