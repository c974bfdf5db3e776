/*
 * Builds a request for /game/allrolelistv2 keyed by friendUserId and optionally narrowed by
 * gameId; the reply is not processed here and onNetEnd always returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AllRoleListV2Scene extends DeprecatedNetScene {

    public AllRoleListV2Scene(String friendUserId){
        params.put("friendUserId", friendUserId);
    }
    /**
     * Same as the one-argument form but also sends gameId; the one-argument form leaves the gameId
     * key out entirely instead of sending a default.
     */
    public AllRoleListV2Scene(String friendUserId, int gameId){
        params.put("friendUserId", friendUserId);
        params.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/allrolelistv2";
    }

    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        return 0;
    }

    private Map<String, Object> params = new HashMap<>();

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
