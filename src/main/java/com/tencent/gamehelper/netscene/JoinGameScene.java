/*
 * Sends a join-game request for a group member; onNetEnd does nothing and returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JoinGameScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public JoinGameScene(int gameId, long groupId, long memberId) {
        params.put("gameId", gameId);
        params.put("groupId", groupId);
        // memberId is sent under the key "roleId".
        params.put("roleId", memberId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/joingame";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int subCode, String subCodeMsg, JSONObject jsonObject) {
        return 0;
    }
}
