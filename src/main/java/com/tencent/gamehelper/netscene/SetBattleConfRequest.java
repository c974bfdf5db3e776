/*
 * Asks the server to set the battle configuration for one game, sending the game id and the isPush
 * flag; the reply is not read.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetBattleConfRequest extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public SetBattleConfRequest(int gameId, int isPush) {
        params.put("gameId", gameId);
        params.put("isPush", isPush);
    }

    @Override
    public String getSceneCmd() {
        return "/game/setbattleconf";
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
