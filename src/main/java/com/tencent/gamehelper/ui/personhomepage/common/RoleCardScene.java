/*
 * Network request for a single role card. The constructor stores the role, user and friend user
 * IDs as parameters for the "/game/newrolecard" command. Unlike the list request, it sends no game
 * ID.
 */
package com.tencent.gamehelper.ui.personhomepage.common;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class RoleCardScene extends DeprecatedNetScene {

    private Map<String, Object> requestParams = new HashMap<String, Object>();

    public RoleCardScene(long roleId, long userId, long friendUserId) {
        requestParams.put("roleId", roleId);
        requestParams.put("userId", userId);
        requestParams.put("friendUserId", friendUserId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/newrolecard";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return requestParams;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {

        // Returns 0 without reading the response; this scene stores none of the returned data.
        return 0;
    }
}
