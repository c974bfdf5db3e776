/*
 * Serializable profile of a user shown with feeds and comments. Static factories build it from
 * several JSON shapes: plain keys, reply-prefixed keys, and a forward shape that stores the
 * nickname under "name" and the avatar under "icon"; another factory builds it from a moment
 * ContextWrapper. genJSONObject writes the plain shape back. The JSON readers share readMedals,
 * which maps the "xunzhang" array to pairs of medal icon and description.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.ui.moment.ContextWrapper;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Serializable {

    public long userId;
    public long roleId;
    public String nickname;
    public String avatar;
    public String desc;
    public int sex;
    public String color;
    public int jumpType;
    public String vipTips;
    public String vidUrl;
    public String level;
    /**
     * Read only by initFromJson and never written by genJSONObject, so it does not survive a round
     * trip.
     */
    public String f_userExtInfo;
    public ArrayList<AppContact.MedalInfo> medalInfos;


    public static UserInfo initFromJson(JSONObject jsonObject) {
        UserInfo info = new UserInfo();
        // A null object gives a UserInfo with zero ids and null strings rather than null.
        if (jsonObject != null) {
            info.userId = JsonUtil.optLong(jsonObject, "userId");
            info.roleId = JsonUtil.optLong(jsonObject, "roleId");
            // optString turns a missing key into an empty string.
            info.nickname = jsonObject.optString("nickname");
            info.avatar = jsonObject.optString("avatar");
            info.desc = jsonObject.optString("desc");
            info.sex = jsonObject.optInt("sex");
            info.color = jsonObject.optString("color");
            info.jumpType = jsonObject.optInt("jumpType");
            // The VIP tips sit under the short key "v" in the plain and forward shapes.
            info.vipTips = jsonObject.optString("v");
            info.vidUrl = jsonObject.optString("vidUrl");
            info.level = jsonObject.optString("userLevel");
            info.f_userExtInfo = jsonObject.optString("userExtInfo");

            info.medalInfos = readMedals(jsonObject);
        }
        return info;
    }

    public static UserInfo initFromReplyJson(JSONObject jsonObject) {
        // Unlike initFromJson, a null object yields null here.
        UserInfo info = null;
        if (jsonObject != null) {
            info = new UserInfo();
            info.userId = JsonUtil.optLong(jsonObject, "replyUserId");
            info.roleId = JsonUtil.optLong(jsonObject, "replyRoleId");
            info.nickname = jsonObject.optString("replyNickname");
            info.avatar = jsonObject.optString("replyAvatar");
            info.desc = jsonObject.optString("replyDesc");
            info.sex = jsonObject.optInt("replySex");
            info.color = jsonObject.optString("replyColor");
            info.jumpType = jsonObject.optInt("replyJumpType");
            info.vipTips = jsonObject.optString("replyV");
            info.vidUrl = jsonObject.optString("replyVidUrl");
            info.level = jsonObject.optString("replyUserLevel");

            // Medals come from the unprefixed "xunzhang" key, while every other field here uses a
            // reply prefix.
            info.medalInfos = readMedals(jsonObject);
        }
        return info;
    }

    public JSONObject genJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("roleId", roleId);
            // In org.json a null value removes the key, so a null nickname is read back by
            // initFromJson as an empty string.
            json.put("nickname", nickname);
            json.put("avatar", avatar);
            json.put("desc", desc);
            json.put("sex", sex);
            json.put("color", color);
            json.put("jumpType", jumpType);
            json.put("v", vipTips);
            json.put("vidUrl", vidUrl);
            // For game 107 userLevel is left out, so reading this JSON back gives level an empty
            // string.
            if (GameConfig.getInstance().getGameId() != 107) {
                json.put("userLevel", level);
            }

            // Medals round-trip: null writes no array and reads back as null, and an empty list
            // writes [] and reads back as an empty list.
            if (medalInfos != null) {
                JSONArray medalArray = new JSONArray();
                for(int i = 0; i < medalInfos.size(); i ++) {
                    JSONObject medalObject = new JSONObject();
                    medalObject.put("picURL", medalInfos.get(i).medalIcon);
                    medalObject.put("desc", medalInfos.get(i).medalDesc);
                    medalArray.put(medalObject);
                }
                json.put("xunzhang", medalArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static UserInfo initFromMomentContext(ContextWrapper ctxWrapper) {
        // desc, sex and medalInfos are not copied and keep their defaults: null, 0 and null.
        UserInfo info = new UserInfo();
        info.userId = ctxWrapper.userId;
        info.roleId = ctxWrapper.roleId;
        info.nickname = ctxWrapper.nickName;
        info.avatar = ctxWrapper.avatar;
        info.vipTips = ctxWrapper.vipTips;
        info.vidUrl = ctxWrapper.vidUrl;
        info.color = ctxWrapper.nickNameColor;
        info.level = ctxWrapper.userLevel;
        info.jumpType = 0;
        return info;
    }

    public static UserInfo initFromForwardJson(JSONObject jsonObject) {
        // Requires a non-null object; this reader has no null guard.
        UserInfo info = new UserInfo();
        info.userId = JsonUtil.optLong(jsonObject, "userId");
        info.roleId = JsonUtil.optLong(jsonObject, "roleId");
        info.nickname = jsonObject.optString("name");
        info.avatar = jsonObject.optString("icon");
        info.desc = jsonObject.optString("desc");
        info.sex = jsonObject.optInt("sex");
        info.color = jsonObject.optString("color");
        info.jumpType = jsonObject.optInt("jumpType");
        info.vipTips = jsonObject.optString("v");
        info.vidUrl = jsonObject.optString("vidUrl");
        info.level = jsonObject.optString("userLevel");

        info.medalInfos = readMedals(jsonObject);
        return info;
    }

    /**
     * The "xunzhang" medals: null when the array is absent, an empty list when it is empty.
     * Entries that are not objects are skipped.
     */
    private static ArrayList<AppContact.MedalInfo> readMedals(JSONObject jsonObject) {
        JSONArray medalArray = jsonObject.optJSONArray("xunzhang");
        if (medalArray == null) {
            return null;
        }
        ArrayList<AppContact.MedalInfo> medals = new ArrayList<>();
        for (int i = 0; i < medalArray.length(); i++) {
            // optJSONObject returns null for entries that are not objects, and that is how they
            // get skipped.
            JSONObject medalObject = medalArray.optJSONObject(i);
            if (medalObject != null) {
                AppContact.MedalInfo medalInfo = new AppContact.MedalInfo();
                medalInfo.medalIcon = medalObject.optString("picURL");
                medalInfo.medalDesc = medalObject.optString("desc");
                medals.add(medalInfo);
            }
        }
        return medals;
    }
}
