/*
 * Gives one shared Storage for HonorPicInfo rows, built lazily with double-checked locking. The
 * overrides supply the table description, item factory and add, modify and delete event ids.
 * del(String) removes a picture knowing only its image id.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.honor_img.HonorPicInfo;

/**
 * Honor screenshots kept on this device, by image id (the local file uri).
 */
public class HonorPicStorage extends Storage<HonorPicInfo> {

    /**
     * volatile lets threads that skip the lock in getInstance see a complete instance.
     */
    private static volatile HonorPicStorage sInstance = null;

    public static HonorPicStorage getInstance() {
        if (sInstance == null) {
            synchronized (HonorPicStorage.class) {
                if (sInstance == null) {
                    sInstance = new HonorPicStorage();
                }
            }
        }
        return sInstance;
    }

    private HonorPicStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return HonorPicInfo.dbInfo;
    }

    @Override
    public HonorPicInfo getNewItem() {
        return new HonorPicInfo();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_HONOR_PIC_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_HONOR_PIC_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_HONOR_PIC_DEL;
    }

    /**
     * Deletes the picture with this image id; true when a row was deleted.
     */
    public boolean del(String imageId) {
        // A new item with only f_imageId set is passed to the Storage base's del, and its result
        // is returned unchanged.
        HonorPicInfo pic = new HonorPicInfo();
        pic.f_imageId = imageId;
        return del(pic);
    }
}
