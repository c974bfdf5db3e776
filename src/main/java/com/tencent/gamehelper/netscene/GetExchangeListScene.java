/*
 * Requests a game's exchange list starting after lastIndex, which pages through the list. onNetEnd
 * does no processing and returns the netType it receives rather than a fixed 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
* 获取兑换列表
*/
public class GetExchangeListScene  extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    public GetExchangeListScene(int gameId, int lastIndex) {
        params.put("gameId", gameId);
        params.put("lastIndex", lastIndex);
    }

    @Override
    public String getSceneCmd() {
        return "/game/getexchangelist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonObject) {
        return netType;
    }
}
