/*
 * Adapts the generic Storage base class to Circle rows through its hooks: the static table
 * description, a factory for blank items, and the event ids for add, modify and delete. One shared
 * instance is reached through a holder class.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.model.DBItem;

public class CircleStorage extends Storage<Circle> {

    /**
     * Initialised on first access to getInstance; class-loading rules make this lazy and
     * thread-safe.
     */
    private static class Instanciate {
        private static CircleStorage instance = new CircleStorage();
    }

    public static CircleStorage getInstance() {
        return Instanciate.instance;
    }

    /**
     * Private constructor keeps getInstance as the only way to obtain the object.
     */
    private CircleStorage(){

    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return Circle.dbInfo;
    }

    @Override
    public Circle getNewItem() {
        return new Circle();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_CIRCLE_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_CIRCLE_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_CIRCLE_DEL;
    }
}
