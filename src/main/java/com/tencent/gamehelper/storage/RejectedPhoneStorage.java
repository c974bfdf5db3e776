/*
 * Persists RejectedPhone rows with add and delete events but no modify event, plus a helper that
 * counts the entries logged since the start of today.
 */
package com.tencent.gamehelper.storage;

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
    public EventId getDELEventId() {
        return EventId.ON_STG_REJECT_PHONE_DEL;
    }


    /**
     * The threshold is today's 00:00:00.000 in the device's default time zone, compared against
     * f_phone_time in milliseconds; a row stamped late yesterday is not counted.
     */
    public int getTodayRejectPhoneCount() {
        return countSince("f_phone_time");
    }
}
