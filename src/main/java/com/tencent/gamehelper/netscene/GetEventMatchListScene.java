/*
 * Requests one page of an event's match list, always with apiVersion 2. onNetEnd leaves the reply
 * untouched and returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取赛事比赛列表
 */
public class GetEventMatchListScene  extends DeprecatedNetScene{
    private Map<String, Object> params = new HashMap<>();
    public GetEventMatchListScene(int gameId, int eId, int page) {
        params.put("gameId", gameId);
        params.put("eId", eId);
        // Non-negative pages shift to one-based, so 0 sends 1, while a negative page such as -1
        // passes through unchanged.
        params.put("page", page >= 0 ? page + 1 : page);
        params.put("apiVersion", 2);
    }

    @Override
    public String getSceneCmd() {
        return "/game/geteventmatchlist";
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
