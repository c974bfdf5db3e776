/*
 * Fetches extra role data for one role and caches it on that role's RoleCard. The constructor
 * sends the viewer's current role id as myRoleId, or 0 when there is no current role, together
 * with the target userId and roleId. On a successful, non-null reply, onNetEnd finds the card for
 * roleId and gameId through RoleCardManager, or creates one if none exists. It then stores the
 * whole reply JSON text as f_extraData and saves the card with RoleCardStorage.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleCardManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleCard;
import com.tencent.gamehelper.storage.RoleCardStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * DNF附表之一
 */
public class GetDnfRoleScene extends DeprecatedNetScene {
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * Kept with gameId to locate the right card when the reply arrives.
     */
    private long roleId;
    private int gameId;
    public GetDnfRoleScene(long userId, long roleId, int gameId){
        Role role = AccountMgr.getInstance().getCurrentRole();
        params.put("myRoleId", role != null ? role.f_roleId : 0L);
        params.put("userId", userId);
        params.put("roleId", roleId);
        this.roleId = roleId;
        this.gameId = gameId;
    }

    @Override
    public String getSceneCmd() {
        return "/play/getdnfrole";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonData) {
        if (errorCode == 0 && netType ==0) {
            if (jsonData != null) {
                RoleCard card = RoleCardManager.getInstance().getRoleCardByRoleId(roleId, gameId );
                if (card == null){
                    card = new RoleCard();
                    card.f_roleId = roleId;
                    card.f_gameId = gameId;
                }
                card.f_extraData = jsonData.toString();
                RoleCardStorage.getInstance().addOrUpdate(card);
            }
        }
        return 0;
    }
}
