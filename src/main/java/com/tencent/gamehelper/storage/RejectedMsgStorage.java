/*
 * Persists RejectedMessage rows and reports how many arrived today. It sends add and delete events
 * but overrides no modify event, so updates send nothing.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.notification.RejectedMessage;

/**
 * Messages the guard blocked.
 */
public class RejectedMsgStorage extends Storage<RejectedMessage> {

    private static volatile RejectedMsgStorage sInstance = null;

    public static RejectedMsgStorage getInstance() {
        if (sInstance == null) {
            synchronized (RejectedMsgStorage.class) {
                if (sInstance == null) {
                    sInstance = new RejectedMsgStorage();
                }
            }
        }
        return sInstance;
    }

    private RejectedMsgStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return RejectedMessage.dbInfo;
    }

    @Override
    public RejectedMessage getNewItem() {
        return new RejectedMessage();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_REJECT_MSG_ADD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_REJECT_MSG_DEL;
    }


    /**
     * Counts rows whose f_msg_time is at or after local midnight by loading each matching row;
     * called at 09:00, that covers everything since 00:00 today.
     */
    public int getTodayRejectMessageCount() {
        return countSince("f_msg_time");
    }
}
