/*
 * A database row for one comment. Besides the comment's own text, time and id, it carries the
 * poster's profile and role details and some details of the information item. parseCommentMsg
 * fills every field except f_id from a JSON object. f_id is the primary key, which the DBItem base
 * class reads and writes through getRowId and setRowId, using the table description built once in
 * dbInfo.
 */
package com.tencent.gamehelper.ui.information.comment;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.model.DBFieldAnnotation;
import com.tencent.gamehelper.model.DBItem;

import java.io.Serializable;

import org.json.JSONObject;

public class CommentMsg extends DBItem implements Serializable{

    /**
     * Declared before CREATE_TABLE because static fields are set up in text order, and the create
     * SQL is built from this value.
     */
    public static DBInfo dbInfo = DBItem.initAutoDBInfo(CommentMsg.class);

    public static String CREATE_TABLE = getCreateSql(dbInfo);

    /**
     * 主键
     */
    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;

    /**
     * 资讯id
     */
    public long f_iInfoId;

    /**
     * 评论id
     */
    public String f_commentId;

    /**
     * 评论内容
     */
    public String f_content;

    /**
     * 评论时间
     */
    public long f_commentTime;

    /**
     * 用户头像
     */
    public String f_userIcon;

    /**
     * 用户名称
     */
    public String f_nickname;

    /**
     * 用户等级
     */
    public String f_userLevel;

    /**
     * 昵称颜色
     */
    public String f_nickNameColor;

    /**
     * 成员等级
     */
    public String f_roleLevel;

    /**
     * 大区名称
     */
    public String f_areaName;

    /**
     * 服务器
     */
    public String f_serverName;

    /**
     * 成员角色
     */
    public String f_roleName;

    /**
     * 成员简介
     */
    public String f_roleDesc;

    public String f_roleIcon;

    public String f_vipTips;

    /**
     * 成员职业
     */
    public String f_roleJob;

    /**
     * 头像边框
     */
    public String f_border;

    public int f_vest;

    /**
     * 用户ID
     */
    public long f_userId;

    /**
     * 成员ID
     */
    public long f_roleId;

    /**
     * 资讯标题
     */
    public String f_title;

    /**
     * 资讯作者
     */
    public String f_author;

    /**
     * 性别
     */
    public int f_sex;

    /**
     * 资讯发布日期
     */
    public String f_releaseTime;

    /**
     * 资讯缩略图URL
     */
    public String f_thumbnail;

    /**
     * 在线状态
     */
    public int f_online;

    /**
     * 跳转类型及跳转信息
     */
    public int f_jumpType;
    public String f_jumpInfo;

    /**
     * 解析评论资料
     */
    public static CommentMsg parseCommentMsg(JSONObject json) {
        // Returns null for null input. Otherwise, missing string keys give "" and missing int keys
        // give 0 through the optString and optInt defaults.
        CommentMsg msg = null;
        if (json == null) {
            return msg;
        }
        msg = new CommentMsg();
        msg.f_commentId = json.optString("commentId");
        msg.f_content = json.optString("message");
        msg.f_commentTime = JsonUtil.optLong(json, "time");
        msg.f_nickname = json.optString("nickname");
        msg.f_userIcon = json.optString("avatar");
        msg.f_userId = JsonUtil.optLong(json, "userId");
        msg.f_roleId = JsonUtil.optLong(json, "roleId");
        msg.f_roleName = json.optString("roleName");
        msg.f_roleDesc = json.optString("roleDesc");
        // The "v" key holds the text stored as f_vipTips.
        msg.f_vipTips = json.optString("v");
        msg.f_border = json.optString("border");
        msg.f_vest = json.optInt("vest");
        msg.f_userLevel = json.optString("userLevel");
        msg.f_nickNameColor = json.optString("color");
        msg.f_roleLevel = json.optString("level");
        msg.f_areaName = json.optString("areaName");
        msg.f_serverName = json.optString("serverName");
        msg.f_roleJob = json.optString("roleJob");
        msg.f_iInfoId = JsonUtil.optLong(json, "iInfoId");
        msg.f_releaseTime = json.optString("releaseTime");
        msg.f_title = json.optString("title");
        msg.f_author = json.optString("author");
        msg.f_sex = json.optInt("sex");
        msg.f_thumbnail = json.optString("sImageAbbrAddrMiddle");
        // Defaults to -1 rather than 0, so a missing online state can be told apart from an
        // explicit 0.
        msg.f_online = json.optInt("online", -1);

        msg.f_jumpType = json.optInt("jumpType");
        // The jump info is read from the "buttonInfo" key.
        msg.f_jumpInfo = json.optString("buttonInfo");
        return msg;
    }

    @Override
    public DBInfo getDBInfo() {
        return CommentMsg.dbInfo;
    }

    @Override
    public void setRowId(long id) {
        // Called by the DBItem storage code with the database row id, which becomes the primary
        // key f_id.
        this.f_id = id;
    }

    @Override
    public long getRowId()
    {
        return f_id;
    }
}
