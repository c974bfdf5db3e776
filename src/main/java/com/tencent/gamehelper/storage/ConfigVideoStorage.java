/*
 * Gives one shared Storage for ConfigVideo rows, created lazily by getInstance. It overrides only
 * the table description and item factory and no event ids. getItem finds one record by video type,
 * source, id and play URL.
 */
package com.tencent.gamehelper.storage;

import java.util.List;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.video.ConfigVideo;

/**
 * Play state of videos.
 */
public class ConfigVideoStorage extends Storage<ConfigVideo> {

    /**
     * volatile is required for the double-checked locking in getInstance to be correct.
     */
    private static volatile ConfigVideoStorage sInstance = null;

    public static ConfigVideoStorage getInstance() {
        if (sInstance == null) {
            synchronized (ConfigVideoStorage.class) {
                if (sInstance == null) {
                    sInstance = new ConfigVideoStorage();
                }
            }
        }
        return sInstance;
    }

    private ConfigVideoStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return ConfigVideo.dbInfo;
    }

    @Override
    public ConfigVideo getNewItem() {
        return new ConfigVideo();
    }


    public ConfigVideo getItem(int videoType, int source, String videoId, String playUrl) {
        List<ConfigVideo> items = getSelectItemList("f_videoType = ? AND f_source = ? AND f_videoId = ? AND f_playUrl = ?",
                new String[]{"" + videoType, "" + source, "" + videoId, "" + playUrl});
        return items.isEmpty() ? null : items.get(0);
    }
}
