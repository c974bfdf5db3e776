/*
 * Requests /play/getdnfsimpleattrs for a user, role and area, together with the current game id.
 * onNetEnd only returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DnfSimpleAttrsScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public DnfSimpleAttrsScene(long userId, long roleId,long areaId) {
        params.put("userId", userId);
        params.put("roleId", roleId);
        params.put("areaId", areaId);
        // The game id is read from AccountMgr when the scene is built, so switching games
        // afterwards does not change this request.
        params.put("gameId",AccountMgr.getInstance().getCurrentGameId());
    }


    @Override
    public String getSceneCmd() {
        return "/play/getdnfsimpleattrs";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return this.params;
    }

    @Override
    protected int onNetEnd(int errCode, int errorCode, String errMsg, JSONObject json) {
        return 0;
    }
}
