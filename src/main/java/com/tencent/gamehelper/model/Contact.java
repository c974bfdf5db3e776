/*
 * Row type of contacts, with parsers for each JSON shape the server sends and converters from Role
 * and PlayerItem. The role and group parsers start from the stored contact of the same id, found
 * through ContactManager. They overwrite only the fields their JSON carries, so fields such as
 * f_lastMessage keep the stored values. Circle members and players always start from a new object.
 * Group ids, and user ids for users without a role, go into f_roleId, the column getWhereArgs
 * names.
 */
package com.tencent.gamehelper.model;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.manager.ContactManager;
import java.io.Serializable;
import org.json.JSONObject;
import com.tencent.gamehelper.ui.region.model.PlayerItem;

/**
 * A role, a group or a chat room seen by the user; groups keep their group id in f_roleId.
 */
public class Contact extends DBItem implements Serializable {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(Contact.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public long f_roleId;
    public long f_userId;
    public String f_uin;
    public String f_openId;
    public int f_accountType;
    public int f_gameId;
    public String f_roleName;
    public String f_roleIcon;
    public String f_roleJob;
    public String f_roleDesc;
    public String f_roleText;
    public String f_stringLevel;
    public int f_serverId;
    public int f_onlineStatus;
    public String f_offlineTimeStr;
    public String f_userName;
    public String f_userIcon;
    public int f_userSex;
    public String f_userLevel;
    public String f_nickNameColor;
    public String f_vipTips;
    public int f_vest;
    public String f_border;
    public int f_jumpType;
    public String f_newOriginalRoleId;
    public int f_groupType;
    public long f_groupId2;
    public long f_parentGroupId;
    public int f_hostType;
    public int f_belongToAdmin;
    public long f_owner;
    public int f_memberCount;
    public String f_memberDesc;
    public String f_memberIcon;
    public String f_lastMessage;
    public int f_friendGroupCount;
    public String f_friendGroupCountStr;
    public int f_noitfyOnlie;
    public int f_canChat;
    public String f_chatButtonName;
    public int f_chatButtonType;
    public int f_battle;
    public int f_watch;
    public int f_roleChat;
    public String f_teamPosData;
    public int f_rank;
    public int f_duration;
    public int f_photoDuration;
    public String f_fromRoleName;
    public String f_fromRoleIcon;
    public String f_fromRoleDesc;
    public int f_fromRoleRank;
    public String f_imageAddr;
    public String f_title;
    public String f_vid;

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
        // Returns the column name f_roleId, not a value.
        return new String[]{"f_roleId"};
    }


    /**
     * The stored contact of the id, so fields only this app keeps survive a refresh, or a new one.
     */
    private static Contact stored(long roleId) {
        // An id of 0 or less never looks up storage, so it always yields a new contact.
        Contact contact = roleId > 0 ? ContactManager.getInstance().getContact(roleId) : null;
        return contact != null ? contact : new Contact();
    }

    /**
     * A role contact from a friend, member or search list.
     */
    public static Contact parseContact(JSONObject obj) {
        // A null object gives null rather than an empty contact.
        if (obj == null) {
            return null;
        }
        long roleId = JsonUtil.getLong(obj, "roleId");
        // Starts from the stored contact, so the group and message fields this method does not set
        // keep their stored values.
        Contact contact = stored(roleId);
        contact.f_roleId = roleId;
        contact.f_userId = JsonUtil.getLong(obj, "userId");
        contact.f_uin = obj.optString("uin");
        contact.f_openId = obj.optString("openid");
        contact.f_accountType = obj.optInt("uinType");
        contact.f_gameId = obj.optInt("gameId");
        contact.f_roleName = obj.optString("roleName");
        contact.f_roleIcon = obj.optString("roleIcon");
        contact.f_roleJob = obj.optString("roleJob");
        contact.f_roleDesc = obj.optString("roleDesc");
        contact.f_roleText = obj.optString("roleText");
        contact.f_stringLevel = obj.optString("level");
        contact.f_serverId = obj.optInt("serverId");
        contact.f_onlineStatus = obj.optInt("online");
        contact.f_offlineTimeStr = obj.optString("offlineTime");
        contact.f_userName = obj.optString("nickname");
        contact.f_userIcon = obj.optString("avatar");
        contact.f_userSex = obj.optInt("sex");
        contact.f_userLevel = obj.optString("userLevel");
        contact.f_nickNameColor = obj.optString("color");
        contact.f_vipTips = obj.optString("v");
        contact.f_vest = obj.optInt("vest");
        contact.f_border = obj.optString("border");
        contact.f_jumpType = obj.optInt("jumpType");
        // Reads the original role id as text, not as a number.
        contact.f_newOriginalRoleId = obj.optString("originalRoleId");
        contact.f_canChat = obj.optInt("canChat");
        contact.f_rank = obj.optInt("rank");
        contact.f_hostType = obj.optInt("hostType");
        // The server's isAdmin flag becomes f_belongToAdmin.
        contact.f_belongToAdmin = obj.optInt("isAdmin");
        return contact;
    }

    /**
     * A group, chat room or live room; its group id becomes f_roleId.
     */
    public static Contact parseGroupContact(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        long groupId = JsonUtil.getLong(obj, "groupId");
        // The group id serves as the lookup key, so a stored role with the same id would be reused
        // and overwritten here.
        Contact contact = stored(groupId);
        contact.f_roleId = groupId;
        // Role fields such as f_userId are not touched: they keep their stored values, or stay 0
        // in a new contact.
        contact.f_groupType = obj.optInt("groupType");
        contact.f_gameId = obj.optInt("gameId");
        contact.f_roleName = obj.optString("groupName");
        contact.f_roleIcon = obj.optString("groupIcon");
        contact.f_roleDesc = obj.optString("groupDesc");
        contact.f_owner = JsonUtil.getLong(obj, "owner");
        contact.f_hostType = obj.optInt("hostType");
        contact.f_memberCount = obj.optInt("memberNum");
        contact.f_friendGroupCountStr = obj.optString("onlineNumStr");
        contact.f_parentGroupId = JsonUtil.getLong(obj, "parentGroupId");
        contact.f_noitfyOnlie = obj.optInt("notifyOnline");
        contact.f_jumpType = obj.optInt("jumpType");
        // Keeps the member icons as JSON text. When the array is absent, the stored value stays
        // rather than being cleared.
        if (obj.optJSONArray("memberIcon") != null) {
            contact.f_memberIcon = obj.optJSONArray("memberIcon").toString();
        }
        return contact;
    }

    /**
     * A group of the /game/chatgroups list owned by roleId.
     */
    public static Contact parseChatGroupContactV2(JSONObject obj, long roleId) {
        Contact contact = parseGroupContact(obj);
        // Rejects any group whose id is 0 or less, so an entry without a usable group id yields no
        // contact.
        if (contact == null || contact.f_roleId <= 0) {
            return null;
        }
        // The last message array is kept as JSON text; when absent, the stored value stays.
        if (obj.optJSONArray("lastMessage") != null) {
            contact.f_lastMessage = obj.optJSONArray("lastMessage").toString();
        }
        // The owner always counts as admin. For example, owner 1001 with roleId 1001 gives 1
        // whatever isAdmin says; otherwise isAdmin is read from the JSON, 0 when absent.
        contact.f_belongToAdmin = contact.f_owner == roleId ? 1 : obj.optInt("isAdmin");
        return contact;
    }

    /**
     * A member of a circle: an app user rather than a role.
     */
    public static Contact parseCircleContact(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        // Starts from a new object, with no storage lookup. The user id doubles as f_roleId, and
        // the nickname and avatar fill both the user and role fields, so views that read role
        // fields show the user.
        Contact contact = new Contact();
        contact.f_userId = JsonUtil.getLong(obj, "userId");
        contact.f_roleId = contact.f_userId;
        contact.f_userName = obj.optString("nickname");
        contact.f_roleName = contact.f_userName;
        contact.f_userIcon = obj.optString("avatar");
        contact.f_roleIcon = contact.f_userIcon;
        contact.f_userSex = obj.optInt("sex");
        contact.f_belongToAdmin = obj.optInt("isAdmin");
        contact.f_onlineStatus = obj.optInt("online");
        return contact;
    }

    public static Contact parseFromRecommendUser(JSONObject obj) {
        Contact contact = parseContact(obj);
        // A recommended user without a role also came back as a new contact, because parseContact
        // skips the lookup for an id of 0. For example, roleId 0 with userId 55 gives f_roleId 55,
        // with the nickname and avatar as the role name and icon.
        if (contact != null && contact.f_roleId <= 0) {
            contact.f_roleId = contact.f_userId;
            contact.f_roleName = contact.f_userName;
            contact.f_roleIcon = contact.f_userIcon;
        }
        return contact;
    }

    public static Contact convertFrom(Role role) {
        // Delegates entirely to Role.toContact.
        return role.toContact();
    }

    public static Contact convertFrom(PlayerItem player) {
        // Starts from a new object, so any field the player does not supply stays at its default.
        // The avatar fills both the role and the user icon.
        Contact contact = new Contact();
        contact.f_userId = player.userId;
        contact.f_roleId = player.roleId;
        contact.f_roleName = player.roleName;
        contact.f_openId = player.openId;
        contact.f_userSex = player.sex;
        contact.f_roleIcon = player.avatar;
        contact.f_userIcon = player.avatar;
        contact.f_userName = player.userName;
        contact.f_border = player.border;
        contact.f_onlineStatus = player.onlineStatus;
        return contact;
    }
}
