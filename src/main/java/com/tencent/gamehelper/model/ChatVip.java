/*
 * Parses one vip bar member from server JSON. The two ids go through JsonUtil.getLong, while
 * optInt and optString give 0 or the empty string for any missing field.
 */
package com.tencent.gamehelper.model;

import com.tencent.common.util.JsonUtil;

import org.json.JSONObject;

/**
 * A member shown in the vip bar of a chat room.
 */
public class ChatVip {
    public long roleId;
    public long userId;
    public String avatar;
    public String border;
    public int sex;
    public int vest;
    public int jumpType;

    public static ChatVip parseJson(JSONObject json) {
        ChatVip chatVip = new ChatVip();
        chatVip.roleId = JsonUtil.getLong(json, "roleId");
        chatVip.userId = JsonUtil.getLong(json, "userId");
        chatVip.avatar = json.optString("avatar");
        chatVip.border = json.optString("border");
        chatVip.sex = json.optInt("sex");
        chatVip.vest = json.optInt("vest");
        chatVip.jumpType = json.optInt("jumpType");
        return chatVip;
    }
}
