/*
 * Requests a page of a user's moments from "/moment/usermoments" with scene, game, role, cursor
 * and count values. It also sends an apiVersion derived from MOMENT_UI_TYPE. The reply is not
 * parsed.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态列表
 */
public class UserMomentsScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public UserMomentsScene(int scene, int gameId, long friendUserId, long roleId, long fromTime, long fromId, JSONArray moments, int num, int essence) {
        params.put("scene", scene);
        params.put("gameId", gameId);
        params.put("friendUserId", friendUserId);
        params.put("roleId", roleId);
        params.put("fromTime", fromTime);
        params.put("fromId", fromId);
        // moments is stored as the JSONArray object itself, not its string form, unlike the JSON
        // inputs of UserListScene.
        params.put("moments", moments);
        params.put("num", num);
        params.put("essence", essence);
        // Read once at construction: a stored value of 1 gives apiVersion 1, and any other value
        // gives 0.
        int momentUiType = GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE");
        if (momentUiType == 1) {
            params.put("apiVersion", 1);
        } else {
            params.put("apiVersion", 0);
        }
    }

    @Override
    public String getSceneCmd() {
        return "/moment/usermoments";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int code, int errCode, String errMsg, JSONObject res) {
        return 0;
    }
}
