/*
 * Requests one page of tournament elimination info for a game and event id. The reply is not
 * handled here, and onNetEnd always returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取赛事淘汰信息列表
 */
public class GetEliminationInfoListScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public GetEliminationInfoListScene(int gameId, int eId, int page) {
        params.put("gameId", gameId);
        params.put("eId", eId);
        // The caller's page is zero-based but the server gets it one-based, so page 0 is sent as
        // 1.
        params.put("page", page + 1);
    }

    @Override
    public String getSceneCmd() {
        return "/game/geteliminationinfolist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonData) {
        return 0;
    }
}
