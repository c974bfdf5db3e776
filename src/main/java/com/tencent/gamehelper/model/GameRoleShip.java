/*
 * Records a self-built group per game in the GameRoleShip table, matched for update and delete by
 * game id and group id. getSelfGroupShip builds such a row, and toRoleFriendShip turns it into the
 * link a role's contact list uses.
 */
package com.tencent.gamehelper.model;

/**
 * A self-built group kept for a game; f_type 0 saved, 1 not saved.
 */
public class GameRoleShip extends DBItem {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(GameRoleShip.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public int f_belongToGameId;
    public long f_roleId;
    public int f_type;
    public int f_order;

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
        return new String[]{"f_belongToGameId", "f_roleId"};
    }


    public static GameRoleShip getSelfGroupShip(int gameId, long groupId, boolean save) {
        GameRoleShip ship = new GameRoleShip();
        ship.f_belongToGameId = gameId;
        ship.f_roleId = groupId;
        // save true gives 0 and false gives 1, matching the meaning of f_type stated on the class.
        ship.f_type = save ? 0 : 1;
        return ship;
    }

    /**
     * Here f_roleId holds the group id. The link gets type TYPE_SELF_GROUP (8), keeps f_order and
     * names the given role as its owner. f_id stays 0, so getContentValues leaves the key out and
     * the link is stored as a new row.
     */
    public RoleFriendShip toRoleFriendShip(long belongToRoleId) {
        RoleFriendShip ship = new RoleFriendShip();
        ship.f_roleId = f_roleId;
        ship.f_belongToRoleId = belongToRoleId;
        ship.f_type = RoleFriendShip.TYPE_SELF_GROUP;
        ship.f_order = f_order;
        return ship;
    }
}
