/*
 * Requests "/circle/detail" for one circle; unlike the bar-id variant, the caller supplies the
 * game id, and onNetEnd does nothing with the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CircleDetailScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public CircleDetailScene(long gameId, long cleId) {
        params.put("gameId", gameId);
        params.put("cleId", cleId);
    }

    @Override
    public String getSceneCmd() {
        return "/circle/detail";
    }

    @Override
    protected Map<String,Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        return 0;
    }
}
