/*
 * Persists SceneCache rows through the generic Storage methods alone. It adds no queries and
 * defines no event ids, so it sends no events on write.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.SceneCache;

/**
 * Cached scene responses.
 */
public class SceneCacheStorage extends Storage<SceneCache> {

    private static volatile SceneCacheStorage sInstance = null;

    public static SceneCacheStorage getInstance() {
        if (sInstance == null) {
            synchronized (SceneCacheStorage.class) {
                if (sInstance == null) {
                    sInstance = new SceneCacheStorage();
                }
            }
        }
        return sInstance;
    }

    private SceneCacheStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return SceneCache.dbInfo;
    }

    /**
     * Called once per row read, so each entry in a result list is a distinct object.
     */
    @Override
    public SceneCache getNewItem() {
        return new SceneCache();
    }
}
