/*
 * Network request for the role card list. The constructor stores the role, user, friend user and
 * game IDs as request parameters for the "/game/rolecardlist" command. The parameter map is built
 * once per instance.
 */
package com.tencent.gamehelper.ui.personhomepage.common;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class RoleCardListScene extends DeprecatedNetScene {

    private Map<String, Object> requestParams = new HashMap<String, Object>();

    public RoleCardListScene(long roleId, long userId, long friendUserId, int gameId) {
        requestParams.put("roleId", roleId);
        requestParams.put("userId", userId);
        requestParams.put("friendUserId", friendUserId);
        requestParams.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/rolecardlist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return requestParams;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {

        // Returns 0 without reading the response; this scene keeps none of the returned data.
        return 0;
    }

}
