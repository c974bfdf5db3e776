/*
 * Maps League items to their table through one lazily created instance. It also names the league
 * add, modify and delete events, which base-class writes send when asked to and only when
 * something changed.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.League;

/**
 * Cached league data.
 */
public class LeagueStorage extends Storage<League> {

    /**
     * volatile lets the unlocked null check in getInstance see a fully built object, and the
     * recheck inside the lock keeps two threads from both constructing one.
     */
    private static volatile LeagueStorage sInstance = null;

    public static LeagueStorage getInstance() {
        if (sInstance == null) {
            synchronized (LeagueStorage.class) {
                if (sInstance == null) {
                    sInstance = new LeagueStorage();
                }
            }
        }
        return sInstance;
    }

    private LeagueStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return League.dbInfo;
    }

    @Override
    public League getNewItem() {
        return new League();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_LEAGUE_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_LEAGUE_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_LEAGUE_DEL;
    }
}
