/*
 * Carries a single phone number to the exchange-check command. Unlike the bind and change
 * requests, it sends no verification code, only the "telNum" key.
 */
package com.tencent.gamehelper.ui.login.tel.request;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机号验证 CMD:/user/telexchangecheck
 */
public class ExchangeCheckRequest extends DeprecatedNetScene {
    //手机号码
    private String telNum;

    public ExchangeCheckRequest(String telNum) {
        this.telNum = telNum;
    }

    @Override
    public String getSceneCmd() {
        return "/user/telexchangecheck";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // Each call builds a new single-entry map from the number set in the constructor, and a
        // null number is still put under its key.
        Map<String, Object> params = new HashMap<>();
        params.put("telNum", telNum);
        return params;
    }

    @Override
    protected int onNetEnd(int reqId, int errCode, String errMsg, JSONObject errContent) {
        return 0;
    }
}
