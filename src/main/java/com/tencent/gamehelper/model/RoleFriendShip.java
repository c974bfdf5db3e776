package com.tencent.gamehelper.model;

import java.io.Serializable;

/**
 * Links a contact (role, group or chat room) to the role whose list holds it; f_type says which kind.
 */
public class RoleFriendShip extends DBItem implements Serializable {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(RoleFriendShip.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_roleId;
    public long f_belongToRoleId;
    public int f_belongToType;
    public int f_type;
    public int f_order;
    public int f_relationType;
    public int f_notDel;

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
        return new String[]{"f_roleId", "f_belongToRoleId"};
    }


    /** f_type values: friend and group kinds the lists and chats tell apart. */
    public static final int TYPE_FRIEND = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CHAT_ROOM = 2;
    public static final int TYPE_FAMILY = 3;
    public static final int TYPE_LIVE_ROOM = 6;
    public static final int TYPE_SMALL_GROUP = 7;
    public static final int TYPE_SELF_GROUP = 8;
    public static final int TYPE_OPEN_BLACK = 13;
    public static final int TYPE_GROUP_CHAT = 14;
    /** A video live room (LiveRoomChatFragment): watch, chat, gifts. */
    public static final int TYPE_VIDEO_LIVE_ROOM = 15;
    public static final int TYPE_SUB_HALL = 16;

    /** Server group type of a group chat of members. */
    private static final int GROUP_TYPE_CHAT = 1000;

    /**
     * Ship type of a group of the given server group type. A type below 1000 already is a ship
     * type; a group the role has not joined (joined false) is kept as a sub hall, but a group chat
     * or a video live room, which are entered unjoined.
     */
    public static int getGroupShipType(int groupType, boolean joined) {
        int type;
        if (groupType == GROUP_TYPE_CHAT) {
            type = TYPE_GROUP_CHAT;
        } else if (groupType > GROUP_TYPE_CHAT) {
            type = TYPE_LIVE_ROOM;
        } else {
            type = groupType;
        }
        if (!joined && isChatGroup(type) && type != TYPE_GROUP_CHAT && type != TYPE_VIDEO_LIVE_ROOM) {
            return TYPE_SUB_HALL;
        }
        return type;
    }

    public static RoleFriendShip getGroupShip(Contact group, long belongToRoleId, boolean joined) {
        RoleFriendShip ship = new RoleFriendShip();
        ship.f_roleId = group.f_roleId;
        ship.f_belongToRoleId = belongToRoleId;
        ship.f_type = getGroupShipType(group.f_groupType, joined);
        return ship;
    }

    public static boolean isChatGroup(int type) {
        return type == TYPE_GROUP || type == TYPE_CHAT_ROOM || type == TYPE_FAMILY || type == TYPE_LIVE_ROOM
                || type == TYPE_OPEN_BLACK || type == TYPE_GROUP_CHAT || type == TYPE_VIDEO_LIVE_ROOM;
    }

    public static boolean isChatGroup(RoleFriendShip ship) {
        return ship != null && isChatGroup(ship.f_type);
    }

    public static boolean isSelfGroup(int type) {
        return type == TYPE_SELF_GROUP;
    }

    public static boolean isSelfGroup(RoleFriendShip ship) {
        return ship != null && isSelfGroup(ship.f_type);
    }

    public static boolean isSmallGroup(int type) {
        return type == TYPE_SMALL_GROUP;
    }

    public static boolean isOpenBlackGroup(RoleFriendShip ship) {
        return ship != null && ship.f_type == TYPE_OPEN_BLACK;
    }

    public static boolean isSubHall(RoleFriendShip ship) {
        return ship != null && ship.f_type == TYPE_SUB_HALL;
    }

    /** A nearby battle (team-up) group. */
    public static boolean isNearByBattleGroup(int type) {
        return type == TYPE_OPEN_BLACK;
    }
}
