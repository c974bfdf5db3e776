/*
 * Gives one shared Storage for AppContact rows. getInstance creates it lazily under a class lock.
 * The overrides supply the table description, a factory for empty items, and the event ids tied to
 * adding, modifying and deleting a contact.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.DBItem;

/**
 * App users the user knows.
 */
public class AppContactStorage extends Storage<AppContact> {

    /**
     * volatile makes the instance created inside the lock visible to threads that read it without
     * the lock.
     */
    private static volatile AppContactStorage sInstance = null;

    public static AppContactStorage getInstance() {
        if (sInstance == null) {
            synchronized (AppContactStorage.class) {
                if (sInstance == null) {
                    sInstance = new AppContactStorage();
                }
            }
        }
        return sInstance;
    }

    private AppContactStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return AppContact.dbInfo;
    }

    @Override
    public AppContact getNewItem() {
        return new AppContact();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_APPCONTACT_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_APPCONTACT_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_APPCONTACT_DEL;
    }
}
