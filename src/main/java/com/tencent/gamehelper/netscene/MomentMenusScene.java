/*
 * Requests the section list for one game from "/moment/menus" through CachedScene, with a key that
 * differs per game. The response handler itself returns 0 without parsing.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分区列表
 */
public class MomentMenusScene extends CachedScene {
    private Map<String, Object> params = new HashMap<>();

    public MomentMenusScene(int gameId) {
        params.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/menus";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    public String getUrl2() {
        // Gives a distinct key per game, e.g. gameId 20 yields "/moment/menus_20", so two games
        // never share one.
        return getSceneCmd() + "_" + params.get("gameId");
    }

    @Override
    protected int onNetEnd(int code, int errCode, String errMsg, JSONObject res) {

        return 0;
    }
}
