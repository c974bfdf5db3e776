/*
 * Holds one user's profile as a database row and turns server JSON into it. initFromJson(userId,
 * json) starts from the contact AppContactManager returns for that userId, or from a new one, and
 * writes fields onto it. initFromJson(json) reads the userId from the JSON, delegates to that
 * overload, then adds main-role, online and area fields. Medals are kept as raw JSON text and
 * parsed only when getMedalInfos is called. readByRoleId and writeByRoleId keep a Gson copy in
 * GlobalPrefs under a key built from the role id and the logged-in account's userId, and toString
 * supplies that Gson form.
 */
package com.tencent.gamehelper.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppContact extends DBItem implements Serializable {

    /**
     * Built once from AppContact.class, and CREATE_TABLE is derived from it; static fields
     * initialize in textual order, so dbInfo must stay declared above CREATE_TABLE or the SQL
     * would be built from null.
     */
    public static DBItem.DBInfo dbInfo = DBItem.initAutoDBInfo(AppContact.class);
    public static String CREATE_TABLE = DBItem.getCreateSql(dbInfo);

    /**
     * Row id, set through setRowId; the user's id is kept separately in f_userId.
     */
    @DBFieldAnnotation(primaryKey = 1, defValue = "")
    public long f_id;
    public String f_avatar;
    public String f_avatars;
    public String f_nickname;
    public String f_mainRoleName;
    public String f_mainRoleJob;
    public String f_mainRoleLevel;
    public long f_mainRoleId;
    public String f_mainRoleDesc;
    public String f_areaName;
    public String f_serverName;
    public String f_userLevel;
    public int f_sex;
    public long f_userId;
    public String f_nobilityLevel;
    public int f_sexTimes;
    public int f_gameOnline;//0下线、1上线
    public int f_appOnline;//0下线、1上线
    public int f_onlineStatus;//与f_gameOnline、f_appOnline关联
    public long f_offlineTime;
    public String f_offlineTimeStr;
    public int f_location;
    public long f_followed;
    public long f_totalNum;
    public long f_todayNum;
    public String f_vipTips;
    public String f_nickNameColor;
    public String f_border;
    public int f_jumpType;
    public String f_dist;
    public String f_telNum;
    public String f_expJson;
    public int f_isInteract;
    public int f_isAdmin;
    public String f_scoreUrl;
    public String f_tabs;
    public int f_isBlack;
    public int f_canBattle;
    public int f_canWatch;
    public String f_personalMark;
    public String f_roleText;

    public String f_signature;

    public int f_avaterChangeTag = 0; //1-表示第一次修改头像

    /**
     * Raw JSON array text copied from the "xunzhang" key; getMedalInfos parses it into MedalInfo
     * objects on each call.
     */
    public String f_medalsJson;
    public String f_toTab;
    public String f_userExtInfo;

    @Override
    public void setRowId(long l) {
        this.f_id = l;
    }

    @Override
    public long getRowId() {
        return f_id;
    }

    @Override
    public DBInfo getDBInfo() {
        return dbInfo;
    }

    @Override
    public String[] getWhereArgs() {
        return new String[]{"f_userId"};
    }

    /**
     * True when f_vipTips holds any text; initFromJson fills it with optString("v"), so a missing
     * "v" key leaves it empty and makes this false.
     */
    public boolean isV() {
        if(TextUtils.isEmpty(f_vipTips)) {
            return false;
        }
        return true;
    }

    /**
     * Keys read with optString or optInt without a has() check are reset to "" or 0 when absent,
     * while keys guarded by has() keep whatever the reused contact already held; for example, JSON
     * without "isBlack" leaves f_isBlack at its earlier value, but JSON without "nickname" clears
     * f_nickname.
     */
    public static AppContact initFromJson(long userId, JSONObject objects) {
        if (objects == null) {
            return null;
        }
        // Starting from the contact already known for this userId lets the has()-guarded fields
        // survive an update that does not carry them.
        AppContact appContact = AppContactManager.getInstance().getAppContact(userId);
        if (appContact == null) {
            appContact = new AppContact();
        }
        appContact.f_avatar = objects.optString("avatar");
        appContact.f_nickname = objects.optString("nickname");
        appContact.f_sex = objects.optInt("sex");
        appContact.f_userId = userId;
        appContact.f_userLevel = objects.optString("userLevel");
        appContact.f_sexTimes = objects.optInt("sexTimes");
        appContact.f_location = objects.optInt("location");
        // The explicit default 0 means a missing "isFirstAvatar" key clears the first-change flag.
        appContact.f_avaterChangeTag = objects.optInt("isFirstAvatar", 0);
        if (objects.has("totalNum")) {
            appContact.f_totalNum = JsonUtil.getLong(objects, "totalNum");
        }
        if (objects.has("todayNum")) {
            appContact.f_todayNum = JsonUtil.getLong(objects, "todayNum");
        }
        if (objects.has("followed")) {
            appContact.f_followed = JsonUtil.getLong(objects, "followed");
        }

        appContact.f_vipTips = objects.optString("v");

        appContact.f_nickNameColor = objects.optString("color");
        appContact.f_border = objects.optString("border");
        appContact.f_jumpType = objects.optInt("jumpType");
        appContact.f_telNum = objects.optString("telNum");
        appContact.f_expJson = objects.optString("exp");

        if (objects.has("isInteract")) {
            appContact.f_isInteract = objects.optInt("isInteract");
        }
        if (objects.has("isAdmin")) {
            appContact.f_isAdmin = objects.optInt("isAdmin");
        }
        if (objects.has("scoreUrl")) {
            appContact.f_scoreUrl = objects.optString("scoreUrl");
        }
        if (objects.has("userTag")) {
            appContact.f_tabs = objects.optString("userTag");
        }
        if (objects.has("introduction")) {
            appContact.f_introduction = objects.optString("introduction");
        }
        if (objects.has("levelUpInfo")) {
            appContact.f_levelUpInfo = objects.optString("levelUpInfo");
        }
        if (objects.has("isBlack")) {
            appContact.f_isBlack = objects.optInt("isBlack");
        }
        if (objects.has("toTab")) {
            appContact.f_toTab = objects.optString("toTab");
        }
        if(objects.has("signature")) {
            appContact.f_signature = objects.optString("signature");
        }
        if(objects.has("userExtInfo")) {
            appContact.f_userExtInfo = objects.optString("userExtInfo");
        }

        // optJSONArray gives null when the key is missing or is not an array, and f_medalsJson
        // then keeps its previous value.
        JSONArray medalJsonArray = objects.optJSONArray("xunzhang");
        if (medalJsonArray != null) {
            appContact.f_medalsJson = medalJsonArray.toString();
        }

        return appContact;
    }

    public String f_introduction;
    public String f_levelUpInfo;

    /**
     * Returns null for a null object or for a userId of 0 or below, before any contact lookup;
     * otherwise the fields set here override what the two-argument overload wrote.
     */
    public static AppContact initFromJson(JSONObject objects) {
        if (objects == null) {
            return null;
        }
        long userId = JsonUtil.getLong(objects, "userId");
        if (userId <= 0) return null;
        AppContact appContact = initFromJson(userId, objects);
        if (appContact == null) {
            return null;
        }
        appContact.f_mainRoleJob = objects.optString("roleJob");
        appContact.f_mainRoleLevel = objects.optString("level");
        appContact.f_mainRoleDesc = objects.optString("roleDesc");
        appContact.f_mainRoleName = objects.optString("roleName");
        appContact.f_gameOnline = objects.optInt("gameOnline");
        appContact.f_appOnline = objects.optInt("appOnline");
        // f_onlineStatus is taken from "online" as sent; it is not computed here from gameOnline
        // and appOnline.
        appContact.f_onlineStatus = objects.optInt("online");
        appContact.f_offlineTimeStr = objects.optString("offlineTime");
        appContact.f_mainRoleId = JsonUtil.getLong(objects, "roleId");
        appContact.f_areaName = objects.optString("areaName");
        appContact.f_serverName = objects.optString("serverName");

        appContact.f_visitTime = objects.optString("time");
        appContact.f_nobilityLevel = objects.optString("nobilityLevel");
        appContact.f_telNum = objects.optString("telNum");
        appContact.f_expJson = objects.optString("exp");

        if (objects.has("isInteract")) {
            appContact.f_isInteract = objects.optInt("isInteract");
        }
        if (objects.has("isAdmin")) {
            appContact.f_isAdmin = objects.optInt("isAdmin");
        }

        JSONArray medalJsonArray = objects.optJSONArray("xunzhang");
        if (medalJsonArray != null) {
            appContact.f_medalsJson = medalJsonArray.toString();
        }

        return appContact;
    }

    public String f_visitTime;
    public String f_mainRoleIcon;

    public static class MedalInfo implements Serializable {
        public String medalIcon;
        public String medalDesc;
    }


    /**
     * Returns null, never a partial list, when there is no medal text or the text is not a valid
     * JSON array; entries that are not objects are skipped, so [{"picURL":"a","desc":"b"},5]
     * yields one MedalInfo with icon "a" and desc "b".
     */
    public ArrayList<MedalInfo> getMedalInfos() {
        if (TextUtils.isEmpty(f_medalsJson)) return null;

        try {
            ArrayList<MedalInfo> result = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(f_medalsJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object != null) {
                    MedalInfo info = new MedalInfo();
                    info.medalIcon = object.optString("picURL");
                    info.medalDesc = object.optString("desc");

                    result.add(info);
                }
            }
            return result;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null when nothing is stored for this role under the current account, or when the
     * stored text is not valid JSON for AppContact; only JsonSyntaxException is caught.
     */
    public static AppContact readByRoleId(long roleId) {
        try {
            String str = GlobalPrefs.getInstance().getString(buildKey(roleId));
            if (!TextUtils.isEmpty(str)) {
                Gson gson = new Gson();
                return gson.fromJson(str, AppContact.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the Gson JSON that toString produces, which is the form readByRoleId parses; contact
     * must not be null.
     */
    public static void writeByRoleId(AppContact contact, long roleId) {
        GlobalPrefs.getInstance().putString(buildKey(roleId), contact.toString());
    }

    /**
     * The key changes with the logged-in account; without platform account info the userId part is
     * empty, so the key ends in an underscore and all such writes for one role id share it.
     */
    private static String buildKey(long roleId) {
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        String userId = "";
        if (platformAccountInfo != null) {
            userId = platformAccountInfo.userId;
        }
        return String.format("USER_INFO_BY_ROLE_%s_%s", NumberUtils.longToString(roleId), userId);
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        String contactStr = "" + gson.toJson(this);
        return contactStr;
    }
}
