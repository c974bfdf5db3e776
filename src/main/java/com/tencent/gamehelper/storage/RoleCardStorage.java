/*
 * Caches RoleCard rows in their table through the base Storage operations; it overrides no event
 * ids, so its writes notify no one.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.RoleCard;

/**
 * Cached role cards.
 */
public class RoleCardStorage extends Storage<RoleCard> {

    private static volatile RoleCardStorage sInstance = null;

    /**
     * Lazy, double-checked creation: the lock is taken only while the instance is still null.
     */
    public static RoleCardStorage getInstance() {
        if (sInstance == null) {
            synchronized (RoleCardStorage.class) {
                if (sInstance == null) {
                    sInstance = new RoleCardStorage();
                }
            }
        }
        return sInstance;
    }

    private RoleCardStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return RoleCard.dbInfo;
    }

    @Override
    public RoleCard getNewItem() {
        return new RoleCard();
    }
}
