/*
 * Holds one comment message as a database row that can also be serialized, with its table
 * definition built from the class's fields. parseCommentMsg maps a JSON object's keys onto the f_
 * fields. setRowId stores the row id in f_id and getRowId returns it, so the primary key and the
 * object's id are the same value.
 */
package com.tencent.gamehelper.module_comment.comment;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.model.DBFieldAnnotation;
import com.tencent.gamehelper.model.DBItem;

import java.io.Serializable;

import org.json.JSONObject;

public class CommentMsg extends DBItem implements Serializable {
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(CommentMsg.class);
    public static String CREATE_TABLE = getCreateSql(dbInfo);

    @DBFieldAnnotation(defValue = "", primaryKey = 1)
    public long f_id;
    public String f_commentId;//评论id
    public long f_iInfoId;
    public long f_roleId;
    public long f_userId;
    public String f_roleName;//游戏角色名称
    public String f_roleIcon;
    public String f_roleDesc;//游戏角色描述
    public String f_roleLevel;
    public String f_serverName;
    public String f_roleJob;
    public String f_avatar;
    public int f_vest;//背心
    public String f_areaName;
    public String f_userLevel;//用户等级
    public String f_nickNameColor;
    public String f_vipTips;
    public String f_nickname;//用户昵称
    public String f_userIcon;//用户头像
    public int f_sex;//性别
    public String f_content;//评论内容
    public long f_commentTime;//评论时间
    public String f_border;
    public String f_releaseTime;//发布时间
    public String f_title;//标题
    public String f_thumbnail;
    public String f_author;//作者
    public int f_online;
    public int f_jumpType; //跳转类型

    /**
     * Returns null for null input. Missing string keys become empty strings and missing int keys
     * 0. Several keys differ from the field names: "message" fills f_content, "avatar" fills
     * f_userIcon, "v" fills f_vipTips, "color" fills f_nickNameColor, "level" fills f_roleLevel
     * and "sImageAbbrAddrMiddle" fills f_thumbnail. f_id, f_roleIcon and f_avatar are left unset.
     */
    public static CommentMsg parseCommentMsg(JSONObject msgObj) {
        if (msgObj == null) {
            return null;
        }
        CommentMsg msg = new CommentMsg();
        msg.f_commentId = msgObj.optString("commentId");
        msg.f_content = msgObj.optString("message");
        msg.f_commentTime = JsonUtil.optLong(msgObj, "time");
        msg.f_nickname = msgObj.optString("nickname");
        msg.f_userIcon = msgObj.optString("avatar");
        msg.f_userId = JsonUtil.optLong(msgObj,"userId");
        msg.f_roleId = JsonUtil.optLong(msgObj,"roleId");
        msg.f_roleName = msgObj.optString("roleName");
        msg.f_roleDesc = msgObj.optString("roleDesc");
        msg.f_vipTips = msgObj.optString("v");
        msg.f_border = msgObj.optString("border");
        msg.f_vest = msgObj.optInt("vest");
        msg.f_userLevel = msgObj.optString("userLevel");
        msg.f_nickNameColor = msgObj.optString("color");
        msg.f_roleLevel = msgObj.optString("level");
        msg.f_areaName = msgObj.optString("areaName");
        msg.f_serverName = msgObj.optString("serverName");
        msg.f_roleJob = msgObj.optString("roleJob");
        msg.f_iInfoId = JsonUtil.optLong(msgObj, "iInfoId");
        msg.f_releaseTime = msgObj.optString("releaseTime");
        msg.f_title = msgObj.optString("title");
        msg.f_author = msgObj.optString("author");
        msg.f_sex = msgObj.optInt("sex");
        msg.f_thumbnail = msgObj.optString("sImageAbbrAddrMiddle");
        // Defaults to -1 rather than 0 so a missing "online" key can be told apart from a sent
        // value of 0.
        msg.f_online = msgObj.optInt("online", -1);
        msg.f_jumpType = msgObj.optInt("jumpType");
        return msg;
    }

    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    @Override
    public void setRowId(long rowid) {
        f_id = rowid;
    }

    @Override
    public long getRowId() {
        return f_id;
    }
}
