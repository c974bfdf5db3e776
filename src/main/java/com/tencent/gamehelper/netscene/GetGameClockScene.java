/*
 * Asks /game/getgameclock for one user's game clock, sending only userId; the reply is not parsed
 * here and onNetEnd always returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetGameClockScene extends DeprecatedNetScene {

    public GetGameClockScene(long userId) {
        params.put("userId", userId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/getgameclock";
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
