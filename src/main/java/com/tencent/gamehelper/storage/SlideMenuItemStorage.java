/*
 * Reads SlideMenuItem rows per user and game through the base Storage queries. It defines no event
 * ids, so its writes send no events.
 */
package com.tencent.gamehelper.storage;

import java.util.List;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.SlideMenuItem;

/**
 * Red point state of drawer buttons.
 */
public class SlideMenuItemStorage extends Storage<SlideMenuItem> {

    private static volatile SlideMenuItemStorage sInstance = null;

    public static SlideMenuItemStorage getInstance() {
        if (sInstance == null) {
            synchronized (SlideMenuItemStorage.class) {
                if (sInstance == null) {
                    sInstance = new SlideMenuItemStorage();
                }
            }
        }
        return sInstance;
    }

    private SlideMenuItemStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return SlideMenuItem.dbInfo;
    }

    @Override
    public SlideMenuItem getNewItem() {
        return new SlideMenuItem();
    }


    /**
     * Both filters must match; gameId is turned into its decimal string for the argument, and the
     * result has no ordering applied.
     */
    public List<SlideMenuItem> getSlideMenuListByUserId(String userId, int gameId) {
        return getSelectItemList("f_userId = ? AND f_gameId = ?", new String[]{userId, "" + gameId});
    }
}
