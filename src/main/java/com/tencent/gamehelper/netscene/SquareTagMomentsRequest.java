/*
 * Requests the moments under one square tag for a game, paged by from id, ids and time; the reply
 * is not read.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.tencent.gamehelper.config2.GlobalPrefs;

public class SquareTagMomentsRequest extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public SquareTagMomentsRequest(int gameId, long tagId, long fromId, long fromTime, String fromIds) {
        params.put("gameId", gameId);
        params.put("tagId", tagId);
        params.put("fromId", fromId);
        params.put("fromIds", fromIds);
        params.put("fromTime", fromTime);
        // apiVersion follows the MOMENT_UI_TYPE preference: 1 when it equals 1, otherwise 0.
        params.put("apiVersion", GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE") == 1 ? 1 : 0);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/squaretagmoments";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {
        return 0;
    }
}
