/*
 * Gives one shared Storage for GameRoleShip rows, with the table description, item factory and
 * add, modify and delete event ids as overrides. The query helpers filter on f_belongToGameId for
 * the game, f_roleId for the group id, and f_type. The two per-game lists come back ordered by
 * f_order ascending.
 */
package com.tencent.gamehelper.storage;

import java.util.List;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.GameRoleShip;

/**
 * Self-built groups kept per game.
 */
public class GameRoleShipStorage extends Storage<GameRoleShip> {

    /**
     * volatile lets getInstance's unlocked read see only a fully built instance.
     */
    private static volatile GameRoleShipStorage sInstance = null;

    public static GameRoleShipStorage getInstance() {
        if (sInstance == null) {
            synchronized (GameRoleShipStorage.class) {
                if (sInstance == null) {
                    sInstance = new GameRoleShipStorage();
                }
            }
        }
        return sInstance;
    }

    private GameRoleShipStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return GameRoleShip.dbInfo;
    }

    @Override
    public GameRoleShip getNewItem() {
        return new GameRoleShip();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_GAMEROLEFRIENDSHIP_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_GAMEROLEFRIENDSHIP_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_GAMEROLEFRIENDSHIP_DEL;
    }


    public GameRoleShip getShip(int gameId, long groupId) {
        // The group id is matched against the f_roleId column. When several rows match, the first
        // is returned, and no match gives null.
        List<GameRoleShip> items = getSelectItemList("f_belongToGameId = ? AND f_roleId = ?", new String[]{"" + gameId, "" + groupId});
        return items.isEmpty() ? null : items.get(0);
    }

    public List<GameRoleShip> getShipByGameId(int gameId) {
        // Ordered by f_order ascending. The final argument is passed as null to the base query.
        return getSelectItemList("f_belongToGameId = ?", new String[]{"" + gameId}, "f_order ASC", null);
    }

    public List<GameRoleShip> getShipByRoleId(long groupId) {
        // Matches this id in f_roleId across all games, with no ordering given.
        return getSelectItemList("f_roleId = ?", new String[]{"" + groupId});
    }

    /**
     * The saved (type 0) self-built groups of a game.
     */
    public List<GameRoleShip> getSelfGroupShipByGameId(int gameId) {
        // The type filter is written into the SQL as a literal, so gameId is the only bound
        // argument.
        return getSelectItemList("f_belongToGameId = ? AND f_type = 0", new String[]{"" + gameId}, "f_order ASC", null);
    }
}
