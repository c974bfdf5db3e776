/*
 * Requests every type label for a game. It takes the same inputs as the topic-label scene but
 * sends a different command, and onNetEnd does no processing.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetAllTypeLabelListScene2 extends DeprecatedNetScene {
    protected Map<String, Object> params = new HashMap<>();

    public GetAllTypeLabelListScene2(int gameId, long userId) {
        params.put("gameId", gameId);
        params.put("userId", userId);
        // The token is read from AccountMgr at construction, not when the request is sent.
        params.put("token", AccountMgr.getInstance().getPlatformAccountInfo().token);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/getalltypelabellist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int i1, String s, JSONObject jsonObject) {
        return 0;
    }
}
