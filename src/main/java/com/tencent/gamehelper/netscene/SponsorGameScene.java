/*
 * Sends a request to start a team game for a group, carrying game id, group id, role id and mode
 * id, and ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发起组队
 */
public class SponsorGameScene extends DeprecatedNetScene {
    private Map<String, Object> params;

    public SponsorGameScene(int gameId, long groupId, long roleId, String modeId) {
        params = new HashMap<String, Object>();

        params.put("gameId", gameId);
        params.put("groupId", groupId);
        params.put("roleId", roleId);
        // modeId is sent as a string exactly as passed, null included.
        params.put("modeId", modeId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/sponsorgame";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int businessCode, String msg, JSONObject dataJson) {
        // Returns 0 without reading the response.
        return 0;
    }
}
