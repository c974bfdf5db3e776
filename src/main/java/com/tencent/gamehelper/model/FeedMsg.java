/*
 * Stores one moment message as a database row: the acting role and user, an optional reply target,
 * and the message text, time and links. parseJson fills it from server JSON. toJSON writes a JSON
 * object back, but several of its keys differ from the ones parseJson reads.
 */
package com.tencent.gamehelper.model;

import com.google.gson.Gson;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.utils.UrlParamUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedMsg extends DBItem implements Serializable {
    /**
     * A fixed id keeps serialized instances readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -8714703729747755172L;
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(FeedMsg.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_Id = -1;

    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    @Override
    public void setRowId(long id) {
        f_Id = id;
    }

    @Override
    public long getRowId() {
        return f_Id;
    }

    @Override
    public String[] getWhereArgs() {
        // A row is matched by the combination of feed id, message type and role id.
        return new String[] {"f_feedId", "f_type", "f_roleId"};
    }

    /**
     * Neither parseJson nor toJSON touches this. The message type from JSON goes into f_type.
     */
    public int type;
    public long f_feedId;/*朋友圈id*/
    public long f_roleId;/*角色id*/
    public long f_userId;/*用户id*/
    public long rootCommentId;/*回复的评论的id*/
    public String f_roleIcon;/*角色头像*/
    public String f_name;/*角色昵称*/
    public String f_avatar;/*用户头像*/
    public int f_sex;/*角色性别*/
    public String f_vipTips;/*角色VIP图标*/
    public String f_vid;/*vid*/
    public String f_nickNameColor;
    public String f_userLevel;/*用户等级*/
    public int f_jumpType;/*跳转类型*/
    public long f_replyRoleId;/*回复角色id*/
    public long f_replyUserId;/*回复用户id*/
    public String f_replyName;/*回复角色昵称*/
    public String f_replyAvatar;/*回复用户头像*/
    public String f_replyVipTips;/*回复角色VIP图标*/
    public String f_replyVid;/*vid*/
    public String f_replyNickNameColor;
    public String f_replyUserLevel;/*回复用户等级*/
    public int f_replyJumpType;/*回复跳转类型*/
    public long f_time;/*时间*/
    public int f_type;/*消息类型*/
    public String f_text;/*消息内容*/
    public String f_timeDesc;/*发送时间*/
    public String f_links;/*朋友圈图片列表*/
    /**
     * parseJson and toJSON leave f_gameId, f_thumbnail, f_momentText and contentForm at their
     * defaults.
     */
    public long f_gameId;
    public long f_commentId;
    public String f_thumbnail;/*朋友圈缩略图图片列表*/
    public String f_momentText; /*该评论相关的朋友圈数据*/
    public Object contentForm;

    public static FeedMsg parseJson(JSONObject jsonObject) {
        // A null input returns null rather than an empty message.
        if (jsonObject == null) {
            return null;
        }
        FeedMsg feedMsg = new FeedMsg();
        feedMsg.f_feedId = JsonUtil.getLong(jsonObject, "momentId");
        feedMsg.f_roleId = JsonUtil.getLong(jsonObject, "roleId");
        feedMsg.f_userId = JsonUtil.getLong(jsonObject, "userId");
        // The JSON key "oReplyCommentId" is stored as rootCommentId.
        feedMsg.rootCommentId = JsonUtil.getLong(jsonObject, "oReplyCommentId");

        feedMsg.f_roleIcon = jsonObject.optString("roleIcon");
        feedMsg.f_name = jsonObject.optString("name");
        feedMsg.f_avatar = jsonObject.optString("avatar");
        feedMsg.f_sex = jsonObject.optInt("sex");
        feedMsg.f_vipTips = jsonObject.optString("v");
        // Derived by UrlParamUtils.getUrlParam from the avatar string with the key "vid", so it
        // must run after f_avatar is assigned. f_replyVid is derived the same way from
        // f_replyAvatar.
        feedMsg.f_vid = UrlParamUtils.getUrlParam(feedMsg.f_avatar, "vid");
        feedMsg.f_nickNameColor = jsonObject.optString("color");
        feedMsg.f_userLevel = jsonObject.optString("userLevel");
        feedMsg.f_jumpType = jsonObject.optInt("jumpType");

        feedMsg.f_replyRoleId = JsonUtil.getLong(jsonObject, "replyRoleId");
        feedMsg.f_replyUserId = JsonUtil.getLong(jsonObject, "replyUserId");
        feedMsg.f_replyName = jsonObject.optString("replyName");
        feedMsg.f_replyAvatar = jsonObject.optString("replyAvatar");
        feedMsg.f_replyVipTips = jsonObject.optString("replyV");
        feedMsg.f_replyVid = UrlParamUtils.getUrlParam(feedMsg.f_replyAvatar, "vid");
        feedMsg.f_replyNickNameColor = jsonObject.optString("replyColor");
        feedMsg.f_replyUserLevel = jsonObject.optString("replyUserLevel");
        feedMsg.f_replyJumpType = jsonObject.optInt("replyJumpType");

        feedMsg.f_time = JsonUtil.getLong(jsonObject, "time");
        feedMsg.f_type = jsonObject.optInt("type");
        feedMsg.f_text = jsonObject.optString("text");
        feedMsg.f_timeDesc = jsonObject.optString("timeDesc");
        feedMsg.f_links = jsonObject.optString("links");
        feedMsg.f_commentId = JsonUtil.getLong(jsonObject, "commentId");
        return feedMsg;
    }

    /**
     * The key names differ from parseJson: "feedId" instead of "momentId", "nickName" and
     * "replyNickName" instead of "name" and "replyName", "rootCommentId" instead of
     * "oReplyCommentId", and the derived vids go under "vidUrl" and "replyVidUrl". Output from
     * this method, passed back to parseJson, therefore loses those fields.
     */
    public static JSONObject toJSON(FeedMsg feedMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("feedId", feedMsg.f_feedId);
            jsonObject.put("roleId", feedMsg.f_roleId);
            jsonObject.put("userId", feedMsg.f_userId);
            jsonObject.put("rootCommentId", feedMsg.rootCommentId);

            jsonObject.put("roleIcon", feedMsg.f_roleIcon);
            jsonObject.put("nickName", feedMsg.f_name);
            jsonObject.put("avatar", feedMsg.f_avatar);
            jsonObject.put("sex", feedMsg.f_sex);
            jsonObject.put("v", feedMsg.f_vipTips);
            jsonObject.put("vidUrl", feedMsg.f_vid);
            jsonObject.put("color", feedMsg.f_nickNameColor);
            jsonObject.put("userLevel", feedMsg.f_userLevel);
            jsonObject.put("jumpType", feedMsg.f_jumpType);

            jsonObject.put("replyRoleId", feedMsg.f_replyRoleId);
            jsonObject.put("replyUserId", feedMsg.f_replyUserId);
            jsonObject.put("replyNickName", feedMsg.f_replyName);
            jsonObject.put("replyAvatar", feedMsg.f_replyAvatar);
            jsonObject.put("replyV", feedMsg.f_replyVipTips);
            jsonObject.put("replyVidUrl", feedMsg.f_replyVid);
            jsonObject.put("replyColor", feedMsg.f_replyNickNameColor);
            jsonObject.put("replyUserLevel", feedMsg.f_replyUserLevel);
            jsonObject.put("replyJumpType", feedMsg.f_replyJumpType);

            jsonObject.put("time", feedMsg.f_time);
            jsonObject.put("type", feedMsg.f_type);
            jsonObject.put("text", feedMsg.f_text);
            jsonObject.put("timeDesc", feedMsg.f_timeDesc);
            jsonObject.put("links", feedMsg.f_links);
            jsonObject.put("commentId", feedMsg.f_commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String toString() {
        return "" + new Gson().toJson(this);
    }
}
