/*
 * Requests the game QR code with no parameters and returns 0 without parsing the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取游戏二维码
 */
public class GameQrCodeScene extends DeprecatedNetScene {

    @Override
    public String getSceneCmd() {
        return "/game/qrcode";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // A fresh empty map is built on every call, so the request carries no fields.
        Map<String, Object> params = new HashMap<String, Object>();

        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int businessCode, String msg, JSONObject dataJson) {
        return 0;
    }
}
