package com.tencent.gamehelper.storage;

import java.util.Calendar;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.notification.RejectedPhone;

/**
 * Calls the guard blocked.
 */
public class RejectedPhoneStorage extends Storage<RejectedPhone> {

    private static volatile RejectedPhoneStorage sInstance = null;

    public static RejectedPhoneStorage getInstance() {
        if (sInstance == null) {
            synchronized (RejectedPhoneStorage.class) {
                if (sInstance == null) {
                    sInstance = new RejectedPhoneStorage();
                }
            }
        }
        return sInstance;
    }

    private RejectedPhoneStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return RejectedPhone.dbInfo;
    }

    @Override
    public RejectedPhone getNewItem() {
        return new RejectedPhone();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_REJECT_PHONE_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return null;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_REJECT_PHONE_DEL;
    }


    public int getTodayRejectPhoneCount() {
        return countSince("f_phone_time");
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
