/*
 * Requests recommended moments for the square feed of a game, paged by the from id, ids and time
 * values, with optional page and last-flag markers; the reply is not read.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.tencent.gamehelper.config2.GlobalPrefs;

public class SquareRecomMomentsRequest extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public SquareRecomMomentsRequest(int gameId, long regionId, long fromId, long fromTime, String fromIds, String page, String lastFlag) {
        params.put("gameId", gameId);
        // The regionId argument is sent under the key "flag".
        params.put("flag", regionId);
        params.put("fromId", fromId);
        params.put("fromIds", fromIds);
        params.put("fromTime", fromTime);
        // page and lastflag are sent only when non-empty, so an empty or null value leaves the key
        // out.
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(lastFlag)) {
            params.put("lastflag", lastFlag);
        }
        // apiVersion is 1 only when the MOMENT_UI_TYPE preference equals 1; any other value sends
        // 0.
        params.put("apiVersion", GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE") == 1 ? 1 : 0);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/squarerecomoments";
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
