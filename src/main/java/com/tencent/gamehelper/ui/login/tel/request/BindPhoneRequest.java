/*
 * Packages a phone number and its verification code as one bind request; both values are stored
 * once in the constructor and are not changed later.
 */
package com.tencent.gamehelper.ui.login.tel.request;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机号绑定 CMD:/user/telbind
 */
public class BindPhoneRequest extends DeprecatedNetScene {
    //手机号
    private String telNum;
    //验证码
    private String message;

    public BindPhoneRequest(String telNum, String message) {
        this.telNum = telNum;
        this.message = message;
    }

    @Override
    public String getSceneCmd() {
        return "/user/telbind";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // Each call builds a new HashMap from the stored fields under the keys "telNum" and
        // "message". A null field is still put under its key, because HashMap accepts null values.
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
