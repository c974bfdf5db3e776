/*
 * Looks up one stored suggestion by game id and suggestion id through a lazily created single
 * instance. The ids become string arguments of a parameterized where clause, and SuggestStorage
 * returns the matching rows.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.SuggestItem;
import com.tencent.gamehelper.storage.SuggestStorage;

import java.util.List;

/**
 * Suggestions the user closed or saw.
 */
public class SuggestManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile SuggestManager sInstance;

    public static SuggestManager getInstance() {
        if (sInstance == null) {
            synchronized (SuggestManager.class) {
                if (sInstance == null) {
                    sInstance = new SuggestManager();
                }
            }
        }
        return sInstance;
    }

    private SuggestManager() {
    }

    public SuggestItem getSuggest(int gameId, long suggestId) {
        List<SuggestItem> items = SuggestStorage.getInstance().getSelectItemList("f_gameId = ? AND f_suggestId = ?",
                new String[]{"" + gameId, "" + suggestId});
        // Gives null when no row matches; when several rows match, only the first one the storage
        // returns is used.
        return items.isEmpty() ? null : items.get(0);
    }
}
