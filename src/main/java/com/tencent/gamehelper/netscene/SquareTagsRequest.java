/*
 * Requests the square tag list for one game as a CachedScene, naming the request by command and
 * game id in getUrl2; the reply is not read here.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SquareTagsRequest extends CachedScene {
    private Map<String, Object> params = new HashMap<>();

    public SquareTagsRequest(int gameId) {
        params.put("gameId", gameId);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {
        return 0;
    }

    @Override
    public String getSceneCmd() {
        return "/moment/squaretags";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    public String getUrl2() {
        // For gameId 1001 this gives "/moment/squaretags_1001".
        return getSceneCmd() + "_" + params.get("gameId");
    }
}
