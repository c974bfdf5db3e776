/*
 * Requests tournament points info for one game and event id, with no paging. The map built at
 * construction is what getRequestParams returns, and onNetEnd returns 0 without reading the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取赛事积分信息列表
 */
public class GetPointInfoListScene  extends DeprecatedNetScene{
    Map<String, Object> params = new HashMap<>();
    public GetPointInfoListScene(int gameId, int eId){
        params.put("gameId", gameId);
        params.put("eId", eId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/getpointinfolist";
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
