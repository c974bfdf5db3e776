/*
 * Asks the server for the state of one battle, sending a fixed game id together with the given
 * battle id, and ignores the reply body.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查询对局状态
 */
public class BattleStateScene extends DeprecatedNetScene {
    private Map<String, Object> params;

    public BattleStateScene(String battleId) {
        params = new HashMap<String, Object>();
        params.put("gameId", 20001);
        params.put("battleId", battleId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/getbattlestate";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int businessCode, String msg, JSONObject dataJson) {
        // Returns 0 without reading the response, so callers get nothing parsed from it here.
        return 0;
    }
}
