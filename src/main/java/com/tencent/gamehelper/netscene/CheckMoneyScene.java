/*
 * Sends one order id to /game/checkmoney. onNetEnd returns 0 and keeps nothing, so callers read
 * the reply through their NetSceneCallback.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检查游戏币是否到账
 */
public class CheckMoneyScene extends DeprecatedNetScene {

    /**
     * The constructor fills this once, and every send returns the same map.
     */
    private Map<String, Object> params = new HashMap<>();

    public CheckMoneyScene(String orderId) {
        params.put("orderId", orderId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/checkmoney";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int returnCode, String s, JSONObject jsObj) {
        return 0;
    }
}
