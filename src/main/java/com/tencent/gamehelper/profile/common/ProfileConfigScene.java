/*
 * Network scene that asks /game/getcjprofileconfig for profile tab config, sending a game id and
 * profile type as request parameters.
 */
package com.tencent.gamehelper.profile.common;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileConfigScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<String, Object>();

    public ProfileConfigScene(int gameId, int cjProfileType) {
        params.put("gameId", gameId);
        params.put("cjProfileType",cjProfileType);
    }

    @Override
    public String getSceneCmd() {
        return "/game/getcjprofileconfig";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errorType, int errorCode, String message, JSONObject responseJson) {
        // Returns 0 without parsing anything. The response reaches the caller only through the
        // callback set on the scene.
        return 0;
    }
}
