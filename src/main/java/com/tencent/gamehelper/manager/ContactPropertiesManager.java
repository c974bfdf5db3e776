/*
 * Looks up a role's stored settings for one contact through ContactPropertiesStorage. The lookup
 * is keyed by contact id, owning role id and property type, and the one instance is shared through
 * getInstance.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.ContactProperties;
import com.tencent.gamehelper.storage.ContactPropertiesStorage;

import java.util.List;

/**
 * Settings a role keeps per contact (pin time, notify state).
 */
public class ContactPropertiesManager {

    private static volatile ContactPropertiesManager sInstance;

    public static ContactPropertiesManager getInstance() {
        if (sInstance == null) {
            synchronized (ContactPropertiesManager.class) {
                if (sInstance == null) {
                    sInstance = new ContactPropertiesManager();
                }
            }
        }
        return sInstance;
    }

    private ContactPropertiesManager() {
    }

    /**
     * The stored settings, or null when none were set.
     */
    public ContactProperties getContactProperties(long roleId, long belongToRoleId, int properType) {
        // All three fields must match; when several rows match, the first one is returned.
        List<ContactProperties> items = ContactPropertiesStorage.getInstance().getSelectItemList(
                "f_roleId = ? AND f_belongToRoleId = ? AND f_properType = ?",
                new String[]{"" + roleId, "" + belongToRoleId, "" + properType});
        return items.isEmpty() ? null : items.get(0);
    }
}
