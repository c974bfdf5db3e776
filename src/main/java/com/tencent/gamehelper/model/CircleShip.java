/*
 * Row type linking a user to a circle, with a relation type and a score. getShip takes the circle
 * id from the Circle and the user id and type from the caller. It leaves f_score at 0 and f_id
 * unset until setRowId.
 */
package com.tencent.gamehelper.model;

/**
 * A circle of a user: f_type 0 joined, 1 recommended.
 */
public class CircleShip extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(CircleShip.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_circleId;
    public long f_belongToUserId;
    public int f_type;
    public long f_score;

    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    @Override
    public void setRowId(long rowId) {
        f_id = rowId;
    }

    @Override
    public long getRowId() {
        return f_id;
    }

    @Override
    public String[] getWhereArgs() {
        // Returns column names, not values: the circle id together with the owning user id.
        return new String[]{"f_circleId", "f_belongToUserId"};
    }


    public static CircleShip getShip(Circle circle, long userId, int type) {
        CircleShip ship = new CircleShip();
        ship.f_circleId = circle.f_circleId;
        ship.f_belongToUserId = userId;
        ship.f_type = type;
        return ship;
    }
}
