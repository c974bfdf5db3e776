/*
 * Requests the hero list for the given game mode, sent as modeType, and returns 0 without parsing
 * the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取英雄列表
 */
public class SmobaHeroListScene extends DeprecatedNetScene {
    private Map<String, Object> params;

    public SmobaHeroListScene(int gameMode) {
        params = new HashMap<String, Object>();
        // The mode is sent under the key modeType, not gameMode.
        params.put("modeType", gameMode);
    }

    @Override
    public String getSceneCmd() {
        return "/play/smobaherolist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int businessCode, String msg, JSONObject dataJson) {
        return 0;
    }
}
