/*
 * Records the current user's support for a team in a match, sending the game, event, match and
 * team ids; the reply is not read.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.tencent.gamehelper.utils.CommonUtils;

public class SupportMatchTeamRequest extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public SupportMatchTeamRequest(int gameId, String eId, String mId, String teamId) {
        // The user id is taken from CommonUtils at construction, not from the caller.
        params.put("userId", CommonUtils.getCurrentUserId());
        params.put("gameId", gameId);
        params.put("eId", eId);
        params.put("mId", mId);
        params.put("teamId", teamId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/supportmatchteam";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {
        return 0;
    }
}
