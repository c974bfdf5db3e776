/*
 * Turns the many person-shaped objects of chat, comments, moments, red packets and region lists
 * into one flat header model. Almost every factory starts from the four-id createItem, which sets
 * user, role, vest and jump type, and then copies whatever display fields its source carries.
 * Fields a factory does not set keep their Java defaults (null, 0, false), except useRemark, which
 * starts true. The MsgInfo and PickOrder factories pick nickName and avatar from the role when its
 * id is positive, and from the user otherwise.
 */
package com.tencent.gamehelper.entity;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.ui.chat.pkg.PickOrder;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.ChatVip;
import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.FeedMsg;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.LiveTextChatSettingActivity;
import com.tencent.gamehelper.ui.chat.pkg.PkgRecordItem;
import com.tencent.gamehelper.ui.information.comment.CommentMsg;
import com.tencent.gamehelper.ui.moment.header.CircleRecommendUsersView;
import com.tencent.gamehelper.ui.moment2.comment.UserInfo;
import com.tencent.gamehelper.ui.region.model.PlayerItem;

import org.json.JSONObject;

import java.util.List;

/**
 * What the common header views (avatar, name, role line) show about one person, built from
 * whichever object the screen has.
 */
public class CommonHeaderItem {
    /**
     * Ids default to 0. The Circle factory leaves them that way, and several others pass 0
     * explicitly for roleId or vest.
     */
    public long userId;
    public long roleId;
    public int gameId;
    public String nickName;
    public String roleName;
    public String roleDesc;
    /**
     * Holds either a role icon or a user icon, depending on which one the factory picked.
     */
    public String avatar;
    public String border;
    public String color;
    public String vipTip;
    public String userLevel;
    public String userExtInfo;
    public String newOriginalRoleId;
    public String corner;
    public String fromRoleCorner;
    public String descString;
    public String extraInfo;
    public String toTab;
    public String offlineTime;
    public String offlineDesc;
    public int sex;
    public int vest;
    public int jumpType;
    /**
     * An int status copied from the source; the ChatMember factory maps its boolean to 1 or 0.
     */
    public int online;
    public int noitfyOnline;
    public int onlineColor;
    public int businessId;
    public List<AppContact.MedalInfo> medals;
    public boolean isAvatarClickable;
    public boolean isDisplayRemarkAndNickName;
    /**
     * Starts true on every item, and no factory here changes it.
     */
    public boolean useRemark = true;

    /**
     * Base of almost all other factories: it sets only these four ids, and everything else keeps
     * its default.
     */
    public static CommonHeaderItem createItem(long userId, long roleId, int vest, int jumpType) {
        CommonHeaderItem item = new CommonHeaderItem();
        item.userId = userId;
        item.roleId = roleId;
        item.vest = vest;
        item.jumpType = jumpType;
        return item;
    }

    public static CommonHeaderItem createItem(Contact contact) {
        // A contact shows its role name as both nickname and role name.
        CommonHeaderItem item = createItem(contact.f_userId, contact.f_roleId, contact.f_vest, contact.f_jumpType);
        item.gameId = contact.f_gameId;
        item.nickName = contact.f_roleName;
        item.roleName = contact.f_roleName;
        item.roleDesc = contact.f_roleDesc;
        item.avatar = contact.f_roleIcon;
        item.border = contact.f_border;
        item.color = contact.f_nickNameColor;
        item.vipTip = contact.f_vipTips;
        item.userLevel = contact.f_userLevel;
        item.sex = contact.f_userSex;
        item.online = contact.f_onlineStatus;
        item.noitfyOnline = contact.f_noitfyOnlie;
        item.offlineTime = contact.f_offlineTimeStr;
        item.newOriginalRoleId = contact.f_newOriginalRoleId;
        return item;
    }

    public static CommonHeaderItem createItem(AppContact contact) {
        // The main role id fills roleId, and vest is fixed at 0.
        CommonHeaderItem item = createItem(contact.f_userId, contact.f_mainRoleId, 0, contact.f_jumpType);
        item.nickName = contact.f_nickname;
        item.roleName = contact.f_mainRoleName;
        item.roleDesc = contact.f_mainRoleDesc;
        item.avatar = contact.f_avatar;
        item.border = contact.f_border;
        item.color = contact.f_nickNameColor;
        item.vipTip = contact.f_vipTips;
        item.userLevel = contact.f_userLevel;
        item.userExtInfo = contact.f_userExtInfo;
        item.sex = contact.f_sex;
        item.online = contact.f_onlineStatus;
        item.offlineTime = contact.f_offlineTimeStr;
        item.toTab = contact.f_toTab;
        item.medals = contact.getMedalInfos();
        return item;
    }

    /**
     * The sender of a chat message.
     */
    public static CommonHeaderItem createItem(MsgInfo msg) {
        CommonHeaderItem item = createItem(msg.f_fromUserId, msg.f_fromRoleId, msg.f_vest, msg.f_jumpType);
        item.gameId = msg.f_gameId;
        // A positive role id means the message was sent as a role, so nickName and avatar come
        // from the role, else from the user; for example, roleId 0 gives f_fromUserName and
        // f_fromUserIcon.
        boolean isRole = msg.f_fromRoleId > 0;
        item.nickName = isRole ? msg.f_fromRoleName : msg.f_fromUserName;
        item.roleName = msg.f_fromRoleName;
        item.roleDesc = msg.f_fromRoleDesc;
        item.avatar = isRole ? msg.f_fromRoleIcon : msg.f_fromUserIcon;
        item.border = msg.f_border;
        item.color = msg.f_nickNameColor;
        item.vipTip = msg.f_vipTips;
        item.userLevel = msg.f_userLevel;
        item.userExtInfo = msg.f_fromUserExtInfo;
        item.fromRoleCorner = msg.f_fromRoleCorner;
        item.sex = msg.f_sex;
        return item;
    }

    /** The grabber of a red packet. */
    public static CommonHeaderItem createItem(PickOrder order) {
        CommonHeaderItem item = createItem(order.userId, order.roleId, order.vest, order.jumpType);
        // Same rule as for messages: a positive roleId picks roleName and roleIcon, otherwise
        // nickname and avatar.
        item.nickName = order.roleId > 0 ? order.roleName : order.nickname;
        item.roleName = order.roleName;
        item.roleDesc = order.roleDesc;
        item.avatar = order.roleId > 0 ? order.roleIcon : order.avatar;
        item.border = order.border;
        item.color = order.color;
        // The order's v field fills the VIP tip.
        item.vipTip = order.v;
        item.userLevel = order.userLevel;
        item.sex = order.sex;
        item.online = order.online;
        return item;
    }

    public static CommonHeaderItem createItem(Comment comment) {
        // The comment's f_userId goes through JsonUtil.toLong to become the long user id.
        CommonHeaderItem item = createItem(JsonUtil.toLong(comment.f_userId), comment.f_roleId, comment.f_vest, comment.f_jumpType);
        item.nickName = comment.f_userName;
        item.roleName = comment.f_roleName;
        item.roleDesc = comment.f_roleDesc;
        item.avatar = comment.f_userIcon;
        item.border = comment.f_border;
        item.color = comment.f_color;
        item.vipTip = comment.f_vipTips;
        item.userLevel = comment.f_userLevel;
        item.userExtInfo = comment.f_userExtInfo;
        item.sex = comment.f_sex;
        item.online = comment.f_online;
        item.medals = comment.medalInfos;
        return item;
    }

    /**
     * Maps field for field like the module_comment CommentMsg factory below; change both together
     * to keep headers alike across the two comment types.
     */
    public static CommonHeaderItem createItem(CommentMsg msg) {
        CommonHeaderItem item = createItem(msg.f_userId, msg.f_roleId, msg.f_vest, msg.f_jumpType);
        item.nickName = msg.f_nickname;
        item.roleName = msg.f_roleName;
        item.roleDesc = msg.f_roleDesc;
        item.avatar = msg.f_userIcon;
        item.border = msg.f_border;
        item.color = msg.f_nickNameColor;
        item.vipTip = msg.f_vipTips;
        item.userLevel = msg.f_userLevel;
        item.sex = msg.f_sex;
        item.online = msg.f_online;
        return item;
    }

    public static CommonHeaderItem createItem(com.tencent.gamehelper.module_comment.comment.CommentMsg msg) {
        CommonHeaderItem item = createItem(msg.f_userId, msg.f_roleId, msg.f_vest, msg.f_jumpType);
        item.nickName = msg.f_nickname;
        item.roleName = msg.f_roleName;
        item.roleDesc = msg.f_roleDesc;
        item.avatar = msg.f_userIcon;
        item.border = msg.f_border;
        item.color = msg.f_nickNameColor;
        item.vipTip = msg.f_vipTips;
        item.userLevel = msg.f_userLevel;
        item.sex = msg.f_sex;
        item.online = msg.f_online;
        return item;
    }

    public static CommonHeaderItem createItem(FeedItem feed) {
        // Feeds pass vest 0, and nickname and role name both take the feed's name.
        CommonHeaderItem item = createItem(feed.f_userId, feed.f_roleId, 0, feed.f_jumpType);
        item.gameId = feed.f_gameId;
        item.nickName = feed.f_name;
        item.roleName = feed.f_name;
        item.roleDesc = feed.f_desc;
        item.avatar = feed.f_icon;
        item.border = feed.f_border;
        item.color = feed.f_nickNameColor;
        item.vipTip = feed.f_vipTips;
        item.userLevel = feed.f_userLevel;
        item.userExtInfo = feed.f_userExtInfo;
        item.corner = feed.f_corner;
        item.sex = feed.f_sex;
        item.online = feed.f_onlineStatus;
        item.offlineTime = feed.f_offlineTimeStr;
        item.medals = feed.getMedalInfos();
        item.isAvatarClickable = true; // a moment's author: his avatar opens his profile
        return item;
    }

    public static CommonHeaderItem createItem(FeedMsg msg) {
        CommonHeaderItem item = createItem(msg.f_userId, msg.f_roleId, 0, msg.f_jumpType);
        // The feed message's game id is narrowed to int by a cast.
        item.gameId = (int) msg.f_gameId;
        item.nickName = msg.f_name;
        item.roleName = msg.f_name;
        item.avatar = msg.f_avatar;
        item.color = msg.f_nickNameColor;
        item.vipTip = msg.f_vipTips;
        item.userLevel = msg.f_userLevel;
        item.sex = msg.f_sex;
        return item;
    }

    /**
     * A person as the server sends it inside other JSON.
     */
    public static CommonHeaderItem createItem(JSONObject json) {
        // Ids go through JsonUtil.getLong; vest and jumpType are 0 when absent, since optInt
        // defaults to 0.
        CommonHeaderItem item = createItem(JsonUtil.getLong(json, "userId"), JsonUtil.getLong(json, "roleId"),
                json.optInt("vest"), json.optInt("jumpType"));
        item.gameId = json.optInt("gameId");
        // Falls back to "name" when "nickname" is absent: {"name":"A"} gives "A", and with neither
        // key the result is an empty string.
        item.nickName = json.optString("nickname", json.optString("name"));
        item.roleName = json.optString("roleName");
        // roleDesc likewise falls back from "roleDesc" to "desc".
        item.roleDesc = json.optString("roleDesc", json.optString("desc"));
        item.avatar = json.optString("avatar");
        item.border = json.optString("border");
        item.color = json.optString("color");
        // The server sends the VIP tip under the key "v".
        item.vipTip = json.optString("v");
        item.userLevel = json.optString("userLevel");
        item.sex = json.optInt("sex");
        item.online = json.optInt("online");
        return item;
    }

    public static CommonHeaderItem createItem(Circle circle) {
        // Built without the base factory: only gameId, name and icon are set, while ids, vest and
        // jumpType stay 0.
        CommonHeaderItem item = new CommonHeaderItem();
        item.gameId = circle.f_gameid;
        item.nickName = circle.f_name;
        item.avatar = circle.f_icon;
        return item;
    }

    public static CommonHeaderItem createItem(ChatVip vip) {
        // Only ids, avatar, border and sex are copied; nickName and roleName stay null.
        CommonHeaderItem item = createItem(vip.userId, vip.roleId, vip.vest, vip.jumpType);
        item.avatar = vip.avatar;
        item.border = vip.border;
        item.sex = vip.sex;
        return item;
    }

    public static CommonHeaderItem createItem(PkgRecordItem record) {
        CommonHeaderItem item = createItem(record.userId, record.roleId, record.vest, record.jumpType);
        item.nickName = record.nickname;
        item.roleName = record.roleName;
        item.roleDesc = record.roleDesc;
        item.avatar = record.avatar;
        item.border = record.border;
        item.color = record.color;
        item.vipTip = record.badge;
        item.userLevel = record.userLevel;
        item.sex = record.sex;
        item.online = record.online;
        return item;
    }

    /**
     * The border comes from the caller, and vest and jumpType are fixed at 0.
     */
    public static CommonHeaderItem createItem(PlayerItem player, String border) {
        CommonHeaderItem item = createItem(player.userId, player.roleId, 0, 0);
        item.nickName = player.userName;
        item.roleName = player.roleName;
        item.avatar = player.avatar;
        item.border = border;
        item.sex = player.sex;
        item.online = player.onlineStatus;
        return item;
    }

    public static CommonHeaderItem createItem(LiveTextChatSettingActivity.ChatMember member) {
        CommonHeaderItem item = createItem(member.userId, member.roleId, member.vest, member.jumpType);
        item.nickName = member.roleName;
        item.roleName = member.roleName;
        item.avatar = member.avatar;
        item.sex = member.sex;
        // The member's boolean online flag becomes 1 or 0 for the int field.
        item.online = member.online ? 1 : 0;
        return item;
    }

    public static CommonHeaderItem createItem(CircleRecommendUsersView.RecommendUserData user) {
        // Passed with roleId and vest 0, so only the user id identifies this person.
        CommonHeaderItem item = createItem(user.userId, 0, 0, user.jumpType);
        item.nickName = user.nickname;
        item.avatar = user.avatar;
        item.border = user.border;
        item.color = user.color;
        item.vipTip = user.badge;
        item.roleDesc = user.desc;
        item.sex = user.sex;
        return item;
    }

    /**
     * The game id comes from the caller; roleName is not set and stays null.
     */
    public static CommonHeaderItem createItem(UserInfo user, int gameId) {
        CommonHeaderItem item = createItem(user.userId, user.roleId, 0, user.jumpType);
        item.gameId = gameId;
        item.nickName = user.nickname;
        item.roleDesc = user.desc;
        item.avatar = user.avatar;
        item.color = user.color;
        item.vipTip = user.vipTips;
        item.userLevel = user.level;
        item.userExtInfo = user.f_userExtInfo;
        item.sex = user.sex;
        item.medals = user.medalInfos;
        return item;
    }
}
