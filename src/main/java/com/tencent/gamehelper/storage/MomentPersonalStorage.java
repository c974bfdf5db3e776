/*
 * Stores MomentPersonalData rows through the shared Storage logic, adding only the table
 * description, the row factory and the three moment events that single and list writes send.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.MomentPersonalData;

/**
 * Personal moment data.
 */
public class MomentPersonalStorage extends Storage<MomentPersonalData> {

    private static volatile MomentPersonalStorage sInstance = null;

    /**
     * Constructing the instance runs the Storage constructor, which reads getDBInfo and registers
     * that table with StorageDbHelper, so the registration happens on the first call here.
     */
    public static MomentPersonalStorage getInstance() {
        if (sInstance == null) {
            synchronized (MomentPersonalStorage.class) {
                if (sInstance == null) {
                    sInstance = new MomentPersonalStorage();
                }
            }
        }
        return sInstance;
    }

    private MomentPersonalStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return MomentPersonalData.dbInfo;
    }

    @Override
    public MomentPersonalData getNewItem() {
        return new MomentPersonalData();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_MOMENT_PERSONAL_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_MOMENT_PERSONAL_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_MOMENT_PERSONAL_DEL;
    }
}
