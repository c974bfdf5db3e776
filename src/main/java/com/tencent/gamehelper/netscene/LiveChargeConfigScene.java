/*
 * Requests a game's live charge configuration from "/live/chargeconfig". userId goes into the map
 * as a string while gameId stays an int, and onNetEnd ignores the reply and returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 直播充值配置
 */

public class LiveChargeConfigScene extends DeprecatedNetScene {

	private Map<String, Object> params = new HashMap<String, Object>();

	public LiveChargeConfigScene(int gameId) {
        params.put("userId", CommonUtils.getCurrentUserId()+"");
        params.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/live/chargeconfig";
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
