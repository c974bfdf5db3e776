/*
 * Carries a phone number and a verification code to the phone-change command. Its parameters use
 * the same two keys as the bind request, so only the command path tells the two apart.
 */
package com.tencent.gamehelper.ui.login.tel.request;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机号换绑 CMD:/user/telexchange
 */
public class ExchangePhoneRequest extends DeprecatedNetScene {
    //手机号码
    private String telNum;
    //验证码
    private String message;

    public ExchangePhoneRequest(String telNum, String message) {
        this.telNum = telNum;
        this.message = message;
    }

    @Override
    public String getSceneCmd() {
        return "/user/telexchange";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // Each call builds a new map from the two fields set in the constructor; neither field is
        // assigned anywhere else.
        Map<String, Object> params = new HashMap<>();
        params.put("telNum", telNum);
        params.put("message", message);
        return params;
    }

    @Override
    protected int onNetEnd(int reqId, int errCode, String errMsg, JSONObject errContent) {
        return 0;
    }
}
