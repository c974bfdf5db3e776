package com.tencent.gamehelper.storage;

import java.util.Calendar;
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
    public EventId getMODEventId() {
        return null;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_REJECT_MSG_DEL;
    }


    public int getTodayRejectMessageCount() {
        return countSince("f_msg_time");
    }

    /**
     * Rows whose time column is today or later; the column holds milliseconds.
     */
    private int countSince(String timeColumn) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return getSelectItemList(timeColumn + " >= ?", new String[]{"" + today.getTimeInMillis()}).size();
    }
}
