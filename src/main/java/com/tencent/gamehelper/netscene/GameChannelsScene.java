/*
 * Requests the channel list for one game and button, sending the game id, the button id and the
 * current user id from CommonUtils. getSceneCmd gives the server path and getRequestParams returns
 * the map filled in the constructor. onNetEnd ignores the reply and returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameChannelsScene extends DeprecatedNetScene {
    private HashMap<String, Object> params = new HashMap<>();
    public GameChannelsScene(int gameId, int buttonId) {
        params.put("gameId", gameId);
        params.put("userId", CommonUtils.getCurrentUserId());
        params.put("buttonId", buttonId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/getchannels";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonObject) {
        return 0;
    }
}
