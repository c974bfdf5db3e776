/*
 * Requests package data for a game and a client version code. The reply is not read here, since
 * onNetEnd returns 0 without touching data.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetPkgScene extends DeprecatedNetScene {
    private Map<String, Object> requestParams;

    public GetPkgScene(int gameId, int versionCode) {
        requestParams = new HashMap<>();
        requestParams.put("gameId", gameId);
        requestParams.put("versionCode", versionCode);
    }

    @Override
    public String getSceneCmd() {
        return "/game/getpkg";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return requestParams;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {

        return 0;
    }
}
