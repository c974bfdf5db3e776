/*
 * Gives one shared Storage for ContactProperties rows, built lazily under a class lock. It
 * supplies only the table description and an item factory, and it overrides none of the event id
 * getters.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.ContactProperties;
import com.tencent.gamehelper.model.DBItem;

/**
 * Per-contact settings.
 */
public class ContactPropertiesStorage extends Storage<ContactProperties> {

    /**
     * volatile lets getInstance's unlocked check safely see the instance created inside the lock.
     */
    private static volatile ContactPropertiesStorage sInstance = null;

    public static ContactPropertiesStorage getInstance() {
        if (sInstance == null) {
            synchronized (ContactPropertiesStorage.class) {
                if (sInstance == null) {
                    sInstance = new ContactPropertiesStorage();
                }
            }
        }
        return sInstance;
    }

    private ContactPropertiesStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return ContactProperties.dbInfo;
    }

    @Override
    public ContactProperties getNewItem() {
        return new ContactProperties();
    }
}
