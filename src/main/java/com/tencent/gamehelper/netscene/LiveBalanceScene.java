/*
 * Queries the current user's live balance for a game through "/live/balance". Both userId and
 * gameId are put into the map as strings by concatenating with "", while most sibling scenes store
 * numbers; the reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveBalanceScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public LiveBalanceScene(int gameId) {
        params.put("userId", CommonUtils.getCurrentUserId() + "");
        params.put("gameId", gameId + "");
    }

    @Override
    public String getSceneCmd() {
        return "/live/balance";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj) {
        return 0;
    }
}
