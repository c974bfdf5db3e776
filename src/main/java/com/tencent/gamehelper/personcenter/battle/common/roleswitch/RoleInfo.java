/*
 * Data holders for a role and the areas it belongs to, built from JSON by the static parse
 * methods, plus a helper that sends the role-area request without blocking. parseList walks a JSON
 * array and calls parse for each element; parse fills one RoleInfo and then turns its "list" array
 * into AreaInfo entries.
 */
package com.tencent.gamehelper.personcenter.battle.common.roleswitch;

import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 角色信息
 */
public class RoleInfo {

    /**
     * 角色id
     */
    public long roleId;

    /**
     * 角色名称
     */
    public String roleName;

    /**
     * 角色头像
     */
    public String icon;

    public String desc;
    public String uinType;
    public String uin;

    public List<AreaInfo> areas = new ArrayList<>();

    /**
     * Returns null only for a null object. Missing keys give 0 or an empty string through optLong
     * and optString, and elements of "list" that are not objects are skipped.
     */
    public static RoleInfo parse(JSONObject json) {
        RoleInfo roleInfo = null;
        if (json != null) {
            roleInfo = new RoleInfo();
            roleInfo.roleId = json.optLong("roleId");
            roleInfo.roleName = json.optString("roleName");
            roleInfo.icon = json.optString("icon");
            roleInfo.desc = json.optString("desc");
            roleInfo.uinType = json.optString("uinType");
            roleInfo.uin = json.optString("uin");
            JSONArray areaArray = json.optJSONArray("list");
            if (areaArray != null) {
                for (int i = 0; i < areaArray.length(); i++) {
                    AreaInfo area = AreaInfo.parse(areaArray.optJSONObject(i));
                    if (area != null) {
                        roleInfo.areas.add(area);
                    }
                }
            }
        }
        return roleInfo;
    }

    /**
     * A null array gives null and an empty array gives an empty list. Elements that are not
     * objects are dropped, so the result can be shorter than the input.
     */
    public static List<RoleInfo> parseList(JSONArray json) {
        List<RoleInfo> roles = null;
        if (json != null) {
            roles = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                RoleInfo role = parse(json.optJSONObject(i));
                if (role != null) {
                    roles.add(role);
                }
            }
        }
        return roles;
    }

    /**
     * 区域信息
     */
    public static class AreaInfo {
        public String areaName;
        public long areaId;

        /**
         * The area name and id come from the keys roleArea and roleAreaId of each list element.
         */
        public static AreaInfo parse(JSONObject json) {
            AreaInfo area = null;
            if (json != null) {
                area = new AreaInfo();
                area.areaName = json.optString("roleArea");
                area.areaId = json.optLong("roleAreaId");
            }
            return area;
        }
    }

    /**
     * 请求角色信息
     */
    public static void requestAreas(NetEndCallback callback, long userId) {
        // The scene is sent without blocking; the callback set on it is what receives the reply.
        RoleAreaScene scene = new RoleAreaScene(userId);
        scene.setCallback(callback);
        SceneCenter.getInstance().sendAsync(scene);
    }
}
