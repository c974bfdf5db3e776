/*
 * Keeps SearchKey rows in their table using only the inherited Storage operations. With no event
 * ids defined, adding or clearing history notifies no listener.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.SearchKey;

/**
 * Search history.
 */
public class SearchKeyStorage extends Storage<SearchKey> {

    private static volatile SearchKeyStorage sInstance = null;

    public static SearchKeyStorage getInstance() {
        if (sInstance == null) {
            synchronized (SearchKeyStorage.class) {
                if (sInstance == null) {
                    sInstance = new SearchKeyStorage();
                }
            }
        }
        return sInstance;
    }

    private SearchKeyStorage() {
    }

    /**
     * The returned value is read once in the Storage constructor and kept in mDbInfo.
     */
    @Override
    public DBItem.DBInfo getDBInfo() {
        return SearchKey.dbInfo;
    }

    @Override
    public SearchKey getNewItem() {
        return new SearchKey();
    }
}
