/*
 * Deletes and looks up stored search keys of one game; text matching is a SQL LIKE on f_key.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.SearchKey;
import com.tencent.gamehelper.storage.SearchKeyStorage;

import java.util.List;

/**
 * Search history per game.
 */
public class SearchKeyManager {

    private static volatile SearchKeyManager sInstance;

    public static SearchKeyManager getInstance() {
        if (sInstance == null) {
            synchronized (SearchKeyManager.class) {
                if (sInstance == null) {
                    sInstance = new SearchKeyManager();
                }
            }
        }
        return sInstance;
    }

    private SearchKeyManager() {
    }

    public void deleteKey(String key, int gameId) {
        // Removes every stored row with this exact key in this game, found by one select and
        // passed to delList together.
        SearchKeyStorage.getInstance().delList(SearchKeyStorage.getInstance().getSelectItemList("f_key = ? AND f_gameId = ?",
                new String[]{key, "" + gameId}), false);
    }

    /**
     * The latest keys of the game that contain the text, newest first.
     */
    public List<SearchKey> getSimilarKeys(String key, int limit, int gameId) {
        // A null key becomes an empty one, so the pattern is %% and matches every key of the game;
        // a % or _ inside the key acts as a LIKE wildcard. The limit is passed as a string row
        // count.
        return SearchKeyStorage.getInstance().getSelectItemList("f_gameId = ? AND f_key LIKE ?",
                new String[]{"" + gameId, "%" + (key == null ? "" : key) + "%"}, "f_searchTime DESC", "" + limit);
    }
}
