/*
 * Stores Session rows through a lazily created shared accessor and maps writes to the session add,
 * modify and delete events sent by the base class.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.DBItem;
import com.tencent.gamehelper.model.Session;

/**
 * Rows of the message list.
 */
public class SessionStorage extends Storage<Session> {

    private static volatile SessionStorage sInstance = null;

    public static SessionStorage getInstance() {
        if (sInstance == null) {
            synchronized (SessionStorage.class) {
                if (sInstance == null) {
                    sInstance = new SessionStorage();
                }
            }
        }
        return sInstance;
    }

    private SessionStorage() {
    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return Session.dbInfo;
    }

    @Override
    public Session getNewItem() {
        return new Session();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_SESSION_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_SESSION_MOD;
    }

    /**
     * Used by del and delList; clearing a session's messages in MsgStorage sends a separate clear
     * event, not this one.
     */
    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_SESSION_DEL;
    }
}
