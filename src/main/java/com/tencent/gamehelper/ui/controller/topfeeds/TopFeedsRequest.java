/*
 * Describes the network request for top feeds. The game, scene and circle ids it is built with are
 * sent as parameters to the gettopinfo command path.
 */
package com.tencent.gamehelper.ui.controller.topfeeds;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Feeds top请求
 */

public class TopFeedsRequest extends DeprecatedNetScene {

    /**
     * Filled once in the constructor under the keys gameId, scene and cleId, and returned as is by
     * getRequestParams.
     */
    private Map<String, Object> params = new HashMap<>();

    public TopFeedsRequest(long gameId, int scene, long circleId) {
        params.put("gameId", gameId);
        params.put("scene", scene);
        params.put("cleId", circleId);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/gettopinfo";
    }

    @Override
    protected int onNetEnd(int flag, int errCode, String msg, JSONObject data) {
        return 0;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
