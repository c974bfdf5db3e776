/*
 * Requests the users of one square tag for a game, always the first page, as a CachedScene;
 * getUrl2 names the request by command, game and tag, and the reply is not read here.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SquareTagUsersRequest extends CachedScene {
    private Map<String, Object> params = new HashMap<>();

    public SquareTagUsersRequest(int gameId, long tagId) {
        params.put("gameId", gameId);
        params.put("tagId", tagId);
        params.put("page", 1);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {
        return 0;
    }

    @Override
    public String getSceneCmd() {
        return "/moment/squaretagusers";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    public String getUrl2() {
        // For gameId 1001 and tagId 7 this gives "/moment/squaretagusers_1001_7".
        return getSceneCmd() + "_" + params.get("gameId") + "_" + params.get("tagId");
    }
}
