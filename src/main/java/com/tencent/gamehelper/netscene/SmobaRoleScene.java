/*
 * Fetches extra role data for one role and game, with the api version fixed at 3. On success it
 * merges the raw reply into the role's cached card. An existing card is reused so its other fields
 * survive, and only the extra data field is replaced before the card is written back.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.RoleCardManager;
import com.tencent.gamehelper.model.RoleCard;
import com.tencent.gamehelper.storage.RoleCardStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SmobaRoleScene extends DeprecatedNetScene {

    private Map<String , Object> params = new HashMap<String , Object>();
    private long roleId;
    private int gameId;

    public SmobaRoleScene(long userId, int gameId, long roleId) {
        params.put("userId", userId);
        params.put("gameId", gameId);
        params.put("roleId", roleId);
        // The api version is fixed here and cannot be chosen by callers.
        params.put("apiVersion", 3);
        this.roleId = roleId;
        this.gameId = gameId;
    }

    public String getSceneCmd() {
        return "/play/getsmobarole";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData)
    {
        if(errorCode == 0 && respCode == 0) {
            if (jData != null) {
                RoleCard derRoleCard = RoleCardManager.getInstance().getRoleCardByRoleId(roleId, gameId);
                // With no cached card, a new one is keyed by the constructor's role and game ids.
                if (derRoleCard == null) {
                    derRoleCard = new RoleCard();
                    derRoleCard.f_roleId = roleId;
                    derRoleCard.f_gameId = gameId;
                }
                derRoleCard.f_extraData = jData.toString();
                RoleCardStorage.getInstance().addOrUpdate(derRoleCard);
            }
        }
        return 0;
    }
}
