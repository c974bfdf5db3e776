/*
 * Requests a signature for moment uploads, sending userId, gameId, type and pathList exactly as
 * given. pathList is a single string that the caller formats. onNetEnd returns 0 without reading
 * the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求动态签名
 */
public class MomentSignScene extends DeprecatedNetScene{

    private Map<String, Object> params = new HashMap<>();
    public MomentSignScene(String userId, int gameId, int type, String pathList){
        params.put("userId", userId);
        params.put("gameId", gameId);
        params.put("type", type);
        params.put("pathList", pathList);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/sign";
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
