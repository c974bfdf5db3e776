/*
 * Requests a game's match list, paged by lastTime and a direction, and optionally narrowed to a
 * role and a friend. onNetEnd returns 0 without touching the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取比赛列表
 */
public class GetMatchListScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    public GetMatchListScene(int gameId, long roleId, int lastTime, int direct, int apiVersion) {
        params.put("gameId", gameId);
        // A roleId of 0 or below leaves the key out instead of sending it.
        if (roleId > 0){
            params.put("roleId", roleId);
        }
        params.put("lastTime", lastTime);
        // The direction goes out under the key "option".
        params.put("option", direct);
        params.put("apiVersion", apiVersion);
    }

    public GetMatchListScene(int gameId, long roleId, long friendUserId, int lastTime, int direct, int apiVersion) {
        this(gameId, roleId, lastTime, direct, apiVersion);
        // The same rule applies to the friend: only values above 0 are sent, on top of everything
        // the other constructor put in.
        if (friendUserId>0){
            params.put("friendUserId", friendUserId);
        }
    }

    @Override
    public String getSceneCmd() {
        return "/play/getmatchlist";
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
