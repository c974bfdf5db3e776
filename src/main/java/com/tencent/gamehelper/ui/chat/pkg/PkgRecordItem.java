/*
 * Holds one packet record row parsed from a JSON object; the distribute and receive adapters both
 * use it. The no-argument constructor leaves every field at its default, and so does the JSON
 * constructor when given null.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import com.tencent.common.util.JsonUtil;

import org.json.JSONObject;

public class PkgRecordItem {
    public long roleId;
    public String roleIcon;
    public String roleName;
    public String roleJob;
    public String level;
    public String areaName;
    public String serverName;
    public long time;
    public int packet;
    public int receiverType;
    public String moneyId;
    public boolean bestLuck;
    public long userId;
    public String nickname;
    public String avatar;
    public String roleDesc;
    public int sex;
    public String border;
    public String badge;
    public String color;
    public int vest;
    public String userLevel;
    public int online;
    public int jumpType;

    public PkgRecordItem() {
        // do nothing
    }

    public PkgRecordItem(JSONObject object) {
        if (object != null) {
            // The JSON time is multiplied by 1000, so a value in seconds becomes milliseconds,
            // e.g. 90 becomes 90000.
            time = JsonUtil.optLong(object, "time") * 1000L;
            roleId = JsonUtil.optLong(object, "roleId");
            // The org.json opt calls give an empty string, 0 or false for a missing key, so these
            // fields never become null from absent data.
            roleIcon = object.optString("roleIcon");
            roleName = object.optString("roleName");
            roleJob = object.optString("roleJob");
            level = object.optString("level");
            areaName = object.optString("areaName");
            serverName = object.optString("serverName");
            packet = object.optInt("packet");
            receiverType = object.optInt("receiverType");
            moneyId = object.optString("moneyId");
            bestLuck = object.optBoolean("bestLuck");
            userId = JsonUtil.optLong(object, "userId");
            nickname = object.optString("nickname");
            avatar = object.optString("avatar");
            roleDesc = object.optString("roleDesc");
            sex = object.optInt("sex");
            border = object.optString("border");
            // badge is read from the key v.
            badge = object.optString("v");
            color = object.optString("color");
            vest = object.optInt("vest");
            userLevel = object.optString("userLevel");
            online = object.optInt("online");
            jumpType = object.optInt("jumpType");
        }
    }
}
