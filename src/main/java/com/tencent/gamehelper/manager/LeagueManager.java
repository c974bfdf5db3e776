/*
 * Looks up one cached League by game, league id and type, returning the first match or null; the
 * one instance is shared through getInstance.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.League;
import com.tencent.gamehelper.storage.LeagueStorage;

import java.util.List;

/**
 * Cached league data.
 */
public class LeagueManager {

    private static volatile LeagueManager sInstance;

    public static LeagueManager getInstance() {
        if (sInstance == null) {
            synchronized (LeagueManager.class) {
                if (sInstance == null) {
                    sInstance = new LeagueManager();
                }
            }
        }
        return sInstance;
    }

    private LeagueManager() {
    }

    public League getLeagueItem(int gameId, long leagueId, int type) {
        // Arguments bind in the order game id, league id, type.
        List<League> items = LeagueStorage.getInstance().getSelectItemList("f_gameId = ? AND f_leagueId = ? AND f_type = ?",
                new String[]{"" + gameId, "" + leagueId, "" + type});
        return items.isEmpty() ? null : items.get(0);
    }
}
