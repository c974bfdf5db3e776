/*
 * Gives one shared Storage for AlarmItem rows. The overrides tell the Storage base which table
 * description and item factory to use and which event ids belong to add, modify and delete.
 * getAlarmItem looks up one alarm by its type and link id.
 */
package com.tencent.gamehelper.storage;

import java.util.List;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.AlarmItem;
import com.tencent.gamehelper.model.DBItem;

/**
 * Local reminders.
 */
public class AlarmStorage extends Storage<AlarmItem> {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AlarmStorage sInstance = null;

    public static AlarmStorage getInstance() {
        if (sInstance == null) {
            synchronized (AlarmStorage.class) {
                if (sInstance == null) {
                    sInstance = new AlarmStorage();
                }
            }
        }
        return sInstance;
    }

    private AlarmStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return AlarmItem.dbInfo;
    }

    @Override
    public AlarmItem getNewItem() {
        return new AlarmItem();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_ALARM_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_ALARM_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_ALARM_DEL;
    }


    public AlarmItem getAlarmItem(int alarmType, long linkId) {
        // Both arguments are bound as text. When several rows match, only the first one returned
        // is used, and no match gives null.
        List<AlarmItem> items = getSelectItemList("f_alarmType = ? AND f_linkId = ?", new String[]{"" + alarmType, "" + linkId});
        return items.isEmpty() ? null : items.get(0);
    }
}
