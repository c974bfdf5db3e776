/*
 * Stores GameItem rows through the Storage base class. It overrides each add and add-or-update
 * variant only to call the base version, and supplies the usual table, factory and event hooks.
 * Two lookups filter by a selected flag or by game id through the inherited getSelectItemList.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.GameItem;

import java.util.List;

public class GameStorage extends Storage<GameItem> {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile GameStorage sInstance = null;

    public static GameStorage getInstance(){
        if(sInstance == null){
            synchronized (GameStorage.class){
                if(sInstance == null){
                    sInstance = new GameStorage();
                }
            }
        }
        return sInstance;
    }

    /**
     * This and the following add and add-or-update overrides only forward to Storage, so behaviour
     * and return values are exactly the base's.
     */
    @Override
    public long add(GameItem item) {
        return super.add(item);
    }

    @Override
    public long add(GameItem item, boolean bSendEvent) {
        return super.add(item, bSendEvent);
    }

    @Override
    public int addList(List<GameItem> items) {
        return super.addList(items);
    }

    @Override
    public int addList(List<GameItem> items, boolean bSendEvent) {
        return super.addList(items, bSendEvent);
    }

    @Override
    public boolean addOrUpdate(GameItem item) {
        return super.addOrUpdate(item);
    }

    @Override
    public boolean addOrUpdate(GameItem item, boolean bSendEvent) {
        return super.addOrUpdate(item, bSendEvent);
    }

    @Override
    public void addOrUpdateList(List<GameItem> itemList) {
        super.addOrUpdateList(itemList);
    }

    @Override
    public void addOrUpdateList(List<GameItem> itemList, boolean bSendEvent) {
        super.addOrUpdateList(itemList, bSendEvent);
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        // Builds a new GameItem on each call to read its table description.
        return new GameItem().getDBInfo();
    }

    @Override
    public GameItem getNewItem() {
        return new GameItem();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_GAME_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_GAME_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_GAME_DEL;
    }

    public List<GameItem> querySelectGames () {
        // Returns every game whose f_isSelected column equals "1".
        return getSelectItemList("f_isSelected = ?", new String[]{"1"});
    }

    public GameItem getItemByGameId(Integer  gameId) {
        // Only the first match is returned, and null when no row matches.
        List<GameItem> list = getSelectItemList("f_gameId = ?" , new String[]{"" + gameId});
        if(list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
