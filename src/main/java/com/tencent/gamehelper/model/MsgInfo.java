/*
 * Holds one chat message as a database row, with one column per f_ field; the static block builds
 * the table info once from the class through DBItem.initAutoDBInfo. The static helpers copy sender
 * details from a Contact, a Role or the current user's AppContact, either straight into a MsgInfo
 * or into ContentValues keyed by the same column names. In getCVFromContact, getCVFromRole and
 * initRoleInfoByRole, a vest of 1 makes the role icon serve as f_fromUserIcon; otherwise
 * user-level fields such as nickname, avatar, border and level are copied. getGroupGameId reads a
 * nested JSON object stored inside f_emojiLinks.
 */
package com.tencent.gamehelper.model;

import android.content.ContentValues;

import com.tencent.gamehelper.manager.AppContactManager;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgInfo extends DBItem implements Serializable {
    /**
     * Shared by all instances and set only in the static block; getDBInfo returns it, and
     * CREATE_TABLE is the SQL derived from it.
     */
    public static DBItem.DBInfo dbInfo;
    public static String CREATE_TABLE;
    /**
     * Primary key column: setRowId and getRowId read and write this field, and the constructor
     * starts it at -1 until a row id is supplied.
     */
    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_msgId;
    public static final int MSG_TYPE_SYSTEM = 2;
    public static final int MSG_TYPE_OFFICIAL = 3;
    public static final int MSG_TYPE_ROLE_TO_ROLE = 0;
    public static final int MSG_TYPE_USER_TO_USER = 1;
    public static final int MSG_TYPE_USER_TO_ROLE = 4;
    public static final int MSG_TYPE_ROLE_TO_USER = 5;

    @DBFieldAnnotation(defValue = "0")
    public int f_type;
    public String f_content;
    public long f_createTime;
    public String f_style;
    public String f_globalStyle;
    public int f_gameId;
    public String f_extroInfo;
    public int f_msgSendFrom;
    public int f_status;
    public String f_fromRoleIcon;
    public String f_toRoleIcon;
    public String f_fromRoleJob;
    public int f_fromRoleLevel;
    public String f_stringFromRoleLevel;
    public String f_fromRoleDesc;
    // 标记消息来自，显示小牌子
    public int f_from;
    public String f_emojiLinks;// 记录消息内含的所有生图片以及链接消息
    // 官方发来的，显示叹号
    public boolean f_officially;
    public boolean f_officiallyRead;// 来自APP，标记是否标记为已读
    public int f_msgType;// 区分消息的来源

    public int f_sex;
    public String f_onlineNum;
    public String f_originJson;// 保存原始的json数据
    public String f_sysMsgId;// 消息的ID
    public boolean f_sysMsgRead;
    public String f_requestId;
    public int f_hostType;// 1为吧主,2为副吧主。
    // data 字段是从服务端来的东西，比较杂乱，可能会含有自定义的String或Object,解析json不确定
    public String f_data;
    public int f_fromRoleRank;// 消息中自己拥有的等级排名
    public String f_nickNameColor;
    public String f_nickNameClickDesc;
    public String f_border;
    public String f_userLevel;
    public String f_typeName;
    public long f_btGroupId;
    public long f_svrId;
    public long f_fromUserId;
    public long f_toUserId;
    public long f_groupId;
    public long f_fromRoleId;
    public String f_fromUserName;
    public String f_fromUserIcon;
    public long f_toRoleId;
    public String f_vipTips;
    public String f_fromUserExtInfo;
    public String f_fromRoleName;
    public String f_fromRoleCorner;
    public int f_vest;// 代小号字段，vest=1表示小号
    public int f_jumpType;// 跳转类型

    public long f_receiveGroupId;
    public int f_isIllegal;
    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    @Override
    public void setRowId(long rowId) {
        f_msgId = rowId;

    }

    @Override
    public long getRowId() {
        return f_msgId;
    }

    @Override
    public String[] getWhereArgs() {
        // Returns a column name, not a value; a new array is built on each call, so a caller that
        // changes it does not affect later calls.
        String[] whereArgs = {"f_svrId"};
        return whereArgs;
    }

    static {
        // Order matters: getCreateSql builds its SQL from dbInfo, so initAutoDBInfo has to run
        // first.
        dbInfo = DBItem.initAutoDBInfo(MsgInfo.class);
        CREATE_TABLE = getCreateSql(dbInfo);
    }

    public MsgInfo() {
        // Only these seven fields get explicit defaults; every other String field stays null, so
        // toString can print null for them.
        f_msgId = -1l;
        f_type = 0;
        f_content = "";
        f_createTime = 0l;
        f_style = "";
        f_globalStyle = "";
        f_msgSendFrom = 0;
    }

    @Override
    public String toString() {
        return "MsgInfo{" +
                "f_msgId=" + f_msgId +
                ", f_svrId=" + f_svrId +
                ", f_groupId=" + f_groupId +
                ", f_toRoleId=" + f_toRoleId +
                ", f_fromRoleId=" + f_fromRoleId +
                ", f_fromRoleName='" + f_fromRoleName + '\'' +
                ", f_type=" + f_type +
                ", f_content='" + f_content + '\'' +
                ", f_createTime=" + f_createTime +
                ", f_style='" + f_style + '\'' +
                ", f_globalStyle='" + f_globalStyle + '\'' +
                ", f_extroInfo='" + f_extroInfo + '\'' +
                ", f_msgSendFrom=" + f_msgSendFrom +
                ", f_status=" + f_status +
                ", f_fromRoleIcon='" + f_fromRoleIcon + '\'' +
                ", f_toRoleIcon='" + f_toRoleIcon + '\'' +
                ", f_fromRoleJob='" + f_fromRoleJob + '\'' +
                ", f_fromRoleLevel=" + f_fromRoleLevel +
                ", f_stringFromRoleLevel='" + f_stringFromRoleLevel + '\'' +
                ", f_fromRoleDesc='" + f_fromRoleDesc + '\'' +
                ", f_from=" + f_from +
                ", f_emojiLinks='" + f_emojiLinks + '\'' +
                ", f_officially=" + f_officially +
                ", f_officiallyRead=" + f_officiallyRead +
                ", f_msgType=" + f_msgType +
                ", f_sex=" + f_sex +
                ", f_onlineNum='" + f_onlineNum + '\'' +
                ", f_originJson='" + f_originJson + '\'' +
                ", f_sysMsgId='" + f_sysMsgId + '\'' +
                ", f_sysMsgRead=" + f_sysMsgRead +
                ", f_requestId='" + f_requestId + '\'' +
                ", f_hostType=" + f_hostType +
                ", f_data='" + f_data + '\'' +
                ", f_fromRoleRank=" + f_fromRoleRank +
                ", f_nickNameColor='" + f_nickNameColor + '\'' +
                ", f_nickNameClickDesc='" + f_nickNameClickDesc + '\'' +
                ", f_border='" + f_border + '\'' +
                ", f_userLevel='" + f_userLevel + '\'' +
                ", f_typeName='" + f_typeName + '\'' +
                ", f_btGroupId=" + f_btGroupId +
                ", f_fromUserId=" + f_fromUserId +
                ", f_toUserId=" + f_toUserId +
                ", f_fromUserName='" + f_fromUserName + '\'' +
                ", f_fromUserIcon='" + f_fromUserIcon + '\'' +
                ", f_gameId=" + f_gameId +
                ", f_vest=" + f_vest +
                ", f_vipTips='" + f_vipTips + '\'' +
                ", f_jumpType=" + f_jumpType +
                ", f_receiveGroupId=" + f_receiveGroupId +
                ", f_isIllegal=" + f_isIllegal +
                ", f_fromRoleCorner='" + f_fromRoleCorner + '\'' +
                ", f_fromUserExtInfo='" + f_fromUserExtInfo + '\'' +
                '}';
    }

    /**
     * Builds a partial update holding only sender columns, so applying it leaves the message body,
     * ids and times untouched; a null contact gives null rather than empty values.
     */
    public static ContentValues getCVFromContact(Contact contact) {
        if (contact == null) {
            return null;
        }

        ContentValues values = new ContentValues();

        // A vest of 1 or a user id of zero or less means there is no user profile, so the role
        // icon stands in as the sender icon. The check below is the exact negation, so only one
        // branch writes f_fromUserIcon: vest 0 with user id 88 takes the user branch and stores
        // f_userIcon, while vest 0 with user id 0 stores f_roleIcon.
        if (contact.f_vest == 1 || contact.f_userId <= 0) {
            values.put("f_fromUserIcon", contact.f_roleIcon);
        }

        values.put("f_fromRoleName", contact.f_roleName);
        values.put("f_fromRoleDesc", contact.f_roleDesc);
        values.put("f_vest", contact.f_vest);
        values.put("f_gameId", contact.f_gameId);
        values.put("f_jumpType", contact.f_jumpType);

        if (contact.f_vest != 1 && contact.f_userId > 0) {
            values.put("f_sex", contact.f_userSex);
            values.put("f_vipTips", contact.f_vipTips);
            values.put("f_nickNameColor", contact.f_nickNameColor);
            values.put("f_border", contact.f_border);
            values.put("f_fromUserId", contact.f_userId);
            values.put("f_userLevel", contact.f_userLevel);
            values.put("f_fromUserName", contact.f_userName);
            values.put("f_fromUserIcon", contact.f_userIcon);
        }

        return values;
    }

    /**
     * Same column set as getCVFromContact, except the user half describes the current user, not
     * the role.
     */
    public static ContentValues getCVFromRole(Role role) {
        if (role == null) {
            return null;
        }

        ContentValues values = new ContentValues();

        // Only the vest value decides here; unlike getCVFromContact, no user id is checked.
        if (role.f_vest == 1) {
            values.put("f_fromUserIcon", role.f_roleIcon);
        }

        values.put("f_fromRoleName", role.f_roleName);
        values.put("f_fromRoleDesc", role.f_roleDesc);
        values.put("f_vest", role.f_vest);
        values.put("f_gameId", role.f_gameId);
        values.put("f_jumpType", role.f_jumpType);

        if (role.f_vest != 1) {
            // For a non-vest role the user fields come from AppContactManager's own contact. If
            // that contact is null, none of these keys is put, and f_fromUserIcon is not written
            // at all.
            AppContact contact = AppContactManager.getInstance().getMySelfContact();
            if (contact != null) {
                values.put("f_sex", contact.f_sex);
                values.put("f_vipTips", contact.f_vipTips);
                values.put("f_nickNameColor", contact.f_nickNameColor);
                values.put("f_border", contact.f_border);
                values.put("f_fromUserId", contact.f_userId);
                values.put("f_userLevel", contact.f_userLevel);
                values.put("f_fromUserName", contact.f_nickname);
                values.put("f_fromUserIcon", contact.f_avatar);
            }
        }

        return values;
    }

    /**
     * Copies user-level fields in place and returns the same instance. If either argument is null
     * nothing changes, and a null info is returned as null.
     */
    public static MsgInfo initAppInfoByAppContact(MsgInfo info, AppContact contact) {
        if (info != null && contact != null) {
            info.f_sex = contact.f_sex;
            info.f_vipTips = contact.f_vipTips;
            info.f_nickNameColor = contact.f_nickNameColor;
            info.f_border = contact.f_border;
            info.f_fromUserId = contact.f_userId;
            info.f_userLevel = contact.f_userLevel;
            info.f_fromUserName = contact.f_nickname;
            info.f_fromUserIcon = contact.f_avatar;
        }

        return info;
    }

    /**
     * Unlike initRoleInfoByRole, this copies without a vest check, and the sender icon always
     * comes from the group's f_fromRoleIcon. f_fromUserId is not set.
     */
    public static MsgInfo initRoleInfoByGroup(MsgInfo info, Contact group) {
        if (info != null && group != null) {
            info.f_sex = group.f_userSex;
            info.f_vipTips = group.f_vipTips;
            info.f_nickNameColor = group.f_nickNameColor;
            info.f_border = group.f_border;
            info.f_userLevel = group.f_userLevel;
            info.f_fromUserName = group.f_userName;
            info.f_fromUserIcon = group.f_fromRoleIcon;
            info.f_fromRoleName = group.f_fromRoleName;
            info.f_fromRoleDesc = group.f_fromRoleDesc;
            info.f_vest = group.f_vest;
            info.f_gameId = group.f_gameId;
            info.f_jumpType = group.f_jumpType;
        }

        return info;
    }

    /**
     * Copies from the first argument into the second: the Contact passed as group is overwritten
     * with the values of the one passed as info, so swapping the arguments reverses the copy.
     */
    public static void initGroupInfoByGroup(Contact info, Contact group) {
        if (info != null && group != null) {
            group.f_userSex = info.f_userSex;
            group.f_vipTips = info.f_vipTips;
            group.f_nickNameColor = info.f_nickNameColor;
            group.f_border = info.f_border;
            group.f_userLevel = info.f_userLevel;
            group.f_userName = info.f_userName;
            group.f_fromRoleIcon = info.f_fromRoleIcon;
            group.f_fromRoleName = info.f_fromRoleName;
            group.f_fromRoleDesc = info.f_fromRoleDesc;
            group.f_vest = info.f_vest;
            group.f_gameId = info.f_gameId;
            group.f_jumpType = info.f_jumpType;
        }
    }

    /**
     * Sets only role fields and, for a vest of 1, the icon; the user-level fields already on
     * msgInfo are kept.
     */
    public static MsgInfo initRoleInfoByRole(MsgInfo msgInfo, Role role) {
        if (msgInfo != null && role != null) {
            if (role.f_vest == 1) {
                msgInfo.f_fromUserIcon = role.f_roleIcon;
            }

            msgInfo.f_fromRoleName = role.f_roleName;
            msgInfo.f_fromRoleDesc = role.f_roleDesc;
            msgInfo.f_vest = role.f_vest;
            msgInfo.f_gameId = role.f_gameId;
            msgInfo.f_jumpType = role.f_jumpType;
        }
        return msgInfo;
    }

    /**
     * Returns the object at index 3 of the first inner array of f_emojiLinks, or null.
     */
    public static JSONObject getLink12JSONObject(MsgInfo msgInfo) {
        // A null msgInfo throws a NullPointerException here, because this read is outside the try.
        String json = msgInfo.f_emojiLinks;
        JSONObject object12 = null;
        try {
            // Example: [["a","b","c","{\"groupGameId\":\"15\"}"]] gives the object
            // {"groupGameId":"15"}.
            JSONArray arra = new JSONArray(json);
            JSONArray arra0 = arra.optJSONArray(0);
            object12 = new JSONObject(arra0.optString(3));
        } catch (Exception e) {
            return object12;
        }
        return object12;
    }

    public static String getGroupGameId(MsgInfo msgInfo) {
        JSONObject object12 = getLink12JSONObject(msgInfo);
        // Gives "" both when no object could be parsed and when the object lacks the key, since
        // optString returns "" for a missing name.
        String groupGameId = object12 != null ? object12.optString("groupGameId") : "";

        return groupGameId;
    }
}
