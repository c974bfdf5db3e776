/*
 * Requests a game's live gift configuration from "/live/giftconfig". Both userId and gameId are
 * converted to strings with "" before going into the map, and onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 直播礼物配置
 */

public class LiveGiftConfigScene extends DeprecatedNetScene {

	private Map<String, Object> params = new HashMap<String, Object>();

	public LiveGiftConfigScene(int gameId) {
        params.put("userId", CommonUtils.getCurrentUserId()+"");
        params.put("gameId", gameId+"");
    }

    @Override
    public String getSceneCmd() {
        return "/live/giftconfig";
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
