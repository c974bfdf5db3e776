/*
 * Requests a game role's card. When saving is enabled and the reply succeeds, it stores the raw
 * reply as a RoleCard and refreshes the stored role's icon. Every constructor funnels into the
 * seven-argument one, which reads the platform account and the current role to fill the request.
 * setIconOnly, called before the reply arrives, decides how the role is saved and whether an icon
 * update event is sent.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleCard;
import com.tencent.gamehelper.storage.RoleCardStorage;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleCardScene extends DeprecatedNetScene {

    private Map<String , Object> params = new HashMap<String , Object>();

    public RoleCardScene(int gameId, long roleId, int apiVersion) {
        // Passes myRoleId 0 into the four-argument long overload, so the current role's id is used
        // if one exists and saving ends up on.
        this(gameId , roleId , 0 , apiVersion);
    }

    public RoleCardScene(int gameId, long roleId, long myRoleId, long roleAreaId, int apiVersion) {
        // Fills friendUserId with 0 and always saves the card.
        this(gameId, roleId, myRoleId, apiVersion, roleAreaId, 0, true);
    }

    public RoleCardScene(int gameId ,long roleId, int apiVersion, boolean isSaveRole) {
        // Resolves to the five-argument overload with myRoleId 0 and leaves the saving choice to
        // the caller.
        this(gameId , roleId , 0 , apiVersion, isSaveRole);
    }

    public RoleCardScene(int gameId ,long roleId, long myRoleId, int apiVersion) {
        // Chains through the roleAreaId overload with area 0, so saving is on.
        this(gameId, roleId, myRoleId, 0L, apiVersion);
    }

    public RoleCardScene(int gameId ,long roleId, long myRoleId, int apiVersion, long friendUserId, boolean isSaveRole) {
        this(gameId, roleId, myRoleId, apiVersion, 0, friendUserId, isSaveRole);
    }

    public RoleCardScene(int gameId ,long roleId, long myRoleId, int apiVersion, boolean isSaveRole) {
        this(gameId, roleId, myRoleId, apiVersion, 0, 0, isSaveRole);
    }

    public RoleCardScene(int gameId, long roleId, long myRoleId, int apiVersion, long roleAreaId, long friendUserId, boolean isSaveRole) {
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId" , platformAccountInfo.userId);
        params.put("token" , platformAccountInfo.token);
        params.put("gameId", gameId);
        // A role id of 0 or less is left out of the request; in that case the reply's roleId can
        // supply the id used for saving.
        if(roleId > 0 )
            params.put("roleId", roleId);
        this.gameId = gameId;
        this.roleId = roleId;
        isSaveCard = isSaveRole;
        // An explicit positive myRoleId wins; otherwise the current role's id is used, and with
        // neither the key is omitted.
        if (myRoleId > 0)
            params.put("myRoleId", myRoleId);
        else if (AccountMgr.getInstance().getCurrentRole() != null)
            params.put("myRoleId", AccountMgr.getInstance().getCurrentRole().f_roleId);
        // An apiVersion below 2 is not sent.
        if (apiVersion >= 2)
            params.put("apiVersion", apiVersion);
        if (friendUserId > 0)
            params.put("friendUserId", friendUserId);
        // roleAreaId is always sent, as 0 when the caller does not give one.
        params.put("roleAreaId", roleAreaId);
    }

    public void setIconOnly(boolean iconOnly) {
        this.iconOnly = iconOnly;
    }

    private int gameId;
    private long roleId;
    private boolean isSaveCard;
    private boolean iconOnly;

    public String getSceneCmd() {
        return "/game/rolecard";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData)
    {
        // Nothing is stored unless saving was requested, both codes are 0 and a reply is present.
        if(isSaveCard && respCode == 0 && errorCode == 0 && jData != null) {
            RoleCard derRoleCard = new RoleCard();
            JSONObject jsonObject = jData.optJSONObject("data");
            long roleId = JsonUtil.optLong(jsonObject, "roleId");
            // A positive roleId in the reply replaces the requested one, so a card requested with
            // roleId 0 is stored under the returned id.
            if (roleId > 0) {
                this.roleId = roleId;
            }
            derRoleCard.f_roleId = this.roleId;
            derRoleCard.f_gameId = gameId;
            derRoleCard.f_jsonData = jData.toString();
            RoleCardStorage.getInstance().addOrUpdate(derRoleCard);

            // The icon is updated only for a role already known to RoleManager.
            Role role = RoleManager.getInstance().getRoleByRoleId(this.roleId);
            if (role != null) {
                try {
                    role.f_roleIcon = jData.getJSONObject("data").optString("roleIcon");
                    // In icon-only mode the role is saved with the extra flag set to false, and
                    // listeners get an icon update event carrying the whole reply as text.
                    if (iconOnly) {
                        RoleStorage.getInstance().addOrUpdate(role, false);
                        EventCenter.getInstance().sendEventWithData(EventId.ON_COMMON_ROLE_ICON_UPDATE, jData.toString());
                    } else {
                        RoleStorage.getInstance().addOrUpdate(role);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }
}
