/*
 * Requests a role card from "/game/newrolecard" for a role in a game, sending both the user id and
 * the friend user id. All values are set in the constructor, and the reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetNewRoleCardScene extends DeprecatedNetScene {


    /**
     * Protected rather than private, so subclasses can read or add to the same map that
     * getRequestParams returns.
     */
    protected Map<String, Object> params;

    public GetNewRoleCardScene(long roleId, long userId, long friendUserId, long gameId) {
        params = new HashMap<>();

        params.put("roleId", roleId);
        params.put("gameId", gameId);

        params.put("userId", userId);
        params.put("friendUserId", friendUserId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/newrolecard";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int cmdId, int subCmdId, String accountId, JSONObject resultJson) {
        return 0;
    }
}
