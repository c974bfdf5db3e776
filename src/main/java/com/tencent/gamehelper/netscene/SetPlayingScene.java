/*
 * Sends the user id, game id and isShieldNotice value exactly as passed in, with no checking or
 * conversion.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetPlayingScene extends DeprecatedNetScene {
    private Map<String,Object> requestParams = new HashMap<>();
    public SetPlayingScene(String userId,int gameId,int isShieldNotice) {
       requestParams.put("userId",userId);
       requestParams.put("gameId",gameId);
       requestParams.put("isShieldNotice",isShieldNotice);
    }

    @Override
    public String getSceneCmd() {
        return "/game/setplaying";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return requestParams;
    }

    @Override
    protected int onNetEnd(int type, int errCode, String errMsg, JSONObject jo) {

        return 0;
    }
}
