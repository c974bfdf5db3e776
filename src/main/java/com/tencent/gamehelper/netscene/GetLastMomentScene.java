/*
 * Fetches a friend's latest moment for a game and scene. The three-argument constructor delegates
 * with apiVersion 0. onNetEnd returns 0 without reading the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取最新的动态
 */
public class GetLastMomentScene extends DeprecatedNetScene{
    private HashMap<String, Object> params = new HashMap<>();
    public GetLastMomentScene(int gameId, long friendUserId, int scene){
        this(gameId, friendUserId, scene, 0);
    }
    public GetLastMomentScene(int gameId, long friendUserId, int scene, int apiVersion){
        params.put("gameId", gameId);
        params.put("scene", scene);
        params.put("friendUserId", friendUserId);
        // apiVersion is included only when it is positive, so the default 0 sends no apiVersion
        // key at all.
        if (apiVersion>0) {
            params.put("apiVersion", apiVersion);
        }
    }

    @Override
    public String getSceneCmd() {
        return "/moment/getlastmoment";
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
