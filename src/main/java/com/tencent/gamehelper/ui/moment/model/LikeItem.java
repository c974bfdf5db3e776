package com.tencent.gamehelper.ui.moment.model;

import com.tencent.common.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One user who liked something, parsed from JSON; serializable so it can be passed along.
 */
public class LikeItem implements Serializable {
    public int jumpType;
    public String name;
    public long roleId;
    public long userId;

    /**
     * Missing keys give 0 or "" through the opt getters.
     */
    public LikeItem(JSONObject jsonObject) {
        this.roleId = JsonUtil.optLong(jsonObject, "roleId");
        this.userId = JsonUtil.optLong(jsonObject, "userId");
        this.name = jsonObject.optString("name");
        this.jumpType = jsonObject.optInt("jumpType");
    }
}
