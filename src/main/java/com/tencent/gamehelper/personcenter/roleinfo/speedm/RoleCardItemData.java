/*
 * Data for the role card item. parseRoleCard copies the role's identity, area and server, images,
 * guild, partner name and jump data from a JSON object and builds the privilege list, giving each
 * PrivilegeInfo the card's roleId. roleType and isSelf are not read from JSON; SpeedmDataParser
 * sets them afterwards.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import com.tencent.gamehelper.personcenter.battle.base.BaseAdapterItemData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleCardItemData extends BaseAdapterItemData {

    public long roleId;
    public String roleName;
    public String roleIcon;
    public String roleBackground;
    public String rolePic;
    public String navigation;
    public JSONObject jumpBag;

    public int level;
    public int onlineStatus;

    public int areaId;
    public String areaName;
    public int serverId;
    public String serverName;
    /**
     * Not filled by parseRoleCard. SpeedmDataParser sets it from the page state, and the add
     * button sends it.
     */
    public int roleType;

    public String areaServerText;
    public String divUrl;
    public String coupleName;
    public String guild;

    public List<PrivilegeInfo> privileges;

    /**
     * Defaults to true, so an item not passed through SpeedmDataParser counts as the viewer's own
     * role.
     */
    public boolean isSelf = true;

    /**
     * Returns null only for null input. Absent keys give empty strings, 0, or a null jumpBag
     * through the opt getters.
     */
    public static RoleCardItemData parseRoleCard(JSONObject obj){
        RoleCardItemData data = null;
        if (obj != null){
            data = new RoleCardItemData();
            data.roleId = obj.optLong("roleId");
            data.roleName = obj.optString("roleName");
            data.roleIcon = obj.optString("roleIcon");
            data.roleBackground = obj.optString("roleBackground");
            data.level = obj.optInt("level");
            data.onlineStatus = obj.optInt("onlineStatus");
            data.areaId = obj.optInt("areaId");
            data.areaName = obj.optString("areaName");

            data.serverId = obj.optInt("serverId");
            data.serverName = obj.optString("serverName");

            data.areaServerText = obj.optString("areaServerText");
            data.divUrl = obj.optString("divUrl");
            data.rolePic = obj.optString("rolePic");
            data.guild = obj.optString("guild");
            data.coupleName = obj.optString("coupleName");
            data.navigation = obj.optString("navigation");
            data.jumpBag = obj.optJSONObject("jumpbag");

            JSONArray privilegeArr = obj.optJSONArray("privilege");
            // privileges stays null rather than empty when the array is missing or empty, and
            // non-object entries are skipped.
            if (privilegeArr != null && privilegeArr.length() > 0){
                data.privileges = new ArrayList<>();
                PrivilegeInfo privilegeInfo;
                JSONObject matchObj;
                for (int i = 0; i < privilegeArr.length(); ++i){
                    matchObj = privilegeArr.optJSONObject(i);
                    if (matchObj != null){
                        privilegeInfo = new PrivilegeInfo();
                        privilegeInfo.name = matchObj.optString("name");
                        privilegeInfo.level = matchObj.optString("level");
                        privilegeInfo.icon = matchObj.optString("icon");

                        // A missing hide key gives -1 rather than 0, so a missing value can be
                        // told apart from an explicit 0.
                        privilegeInfo.hide = matchObj.optInt("hide", -1);
                        privilegeInfo.roleId = data.roleId;
                        data.privileges.add(privilegeInfo);
                    }
                }
            }
        }

        return data;
    }

    public RoleCardItemData() {
        super(ItemViewType.ROLE_CARD_INFO);
    }


}
