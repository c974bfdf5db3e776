/*
 * Gives InformationChannel rows a single shared table accessor, which the base class builds and
 * registers on the first getInstance call. It overrides no event ids, so its writes notify no
 * listeners.
 */
package com.tencent.gamehelper.storage;

import java.util.List;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.InformationChannel;

/**
 * Channel lists of news buttons.
 */
public class InfoChannelStorage extends Storage<InformationChannel> {

    private static volatile InfoChannelStorage sInstance = null;

    public static InfoChannelStorage getInstance() {
        if (sInstance == null) {
            synchronized (InfoChannelStorage.class) {
                if (sInstance == null) {
                    sInstance = new InfoChannelStorage();
                }
            }
        }
        return sInstance;
    }

    private InfoChannelStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return InformationChannel.dbInfo;
    }

    @Override
    public InformationChannel getNewItem() {
        return new InformationChannel();
    }


    /**
     * Forwards the caller's selection unchanged, with no order or limit; a null selection returns
     * every channel row.
     */
    public List<InformationChannel> getChannels(String selection, String[] selectionArgs) {
        return getSelectItemList(selection, selectionArgs);
    }
}
