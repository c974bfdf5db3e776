/*
 * Sends userId, gameId and momentId, all as long values, to /moment/getalltypelabellist; onNetEnd
 * leaves the reply to callers and returns 0 without reading it.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetAllTypeLabelListScene extends DeprecatedNetScene {
    /**
     * Filled once in the constructor and returned unchanged for every request.
     */
    private Map<String, Object> params = new HashMap<>();

    public GetAllTypeLabelListScene(long userId, long gameId, long momentId) {
        params.put("userId", userId);
        params.put("gameId", gameId);
        params.put("momentId", momentId);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/getalltypelabellist";
    }

    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        return 0;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
