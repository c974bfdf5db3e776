/*
 * Gives the Storage base class what it needs for CircleShip rows: the static table description, a
 * blank-row factory and the three add/modify/delete event ids. A single shared instance is held in
 * a lazy holder class.
 */
package com.tencent.gamehelper.storage;

import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.CircleShip;
import com.tencent.gamehelper.model.DBItem;

public class CircleShipStorage extends Storage<CircleShip> {

    /**
     * The instance is created when this nested class is first loaded, which happens on the first
     * getInstance call. The JVM's class initialisation makes that creation happen once and be
     * thread-safe without explicit locking.
     */
    private static class Instanciate {
        private static CircleShipStorage instance = new CircleShipStorage();
    }

    public static CircleShipStorage getInstance() {
        return CircleShipStorage.Instanciate.instance;
    }

    /**
     * Private, so code outside this class cannot create a second instance.
     */
    private CircleShipStorage() {

    }

    @Override
    public DBItem.DBInfo getDBInfo() {
        return CircleShip.dbInfo;
    }

    @Override
    public CircleShip getNewItem() {
        return new CircleShip();
    }

    @Override
    public EventId getAddEventId() {
        return EventId.ON_STG_CIRCLESHIP_ADD;
    }

    @Override
    public EventId getMODEventId() {
        return EventId.ON_STG_CIRCLESHIP_MOD;
    }

    @Override
    public EventId getDELEventId() {
        return EventId.ON_STG_CIRCLESHIP_DEL;
    }
}
