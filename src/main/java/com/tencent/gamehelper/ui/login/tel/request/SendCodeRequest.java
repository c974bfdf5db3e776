/*
 * Holds the one phone number that the send-message command needs and passes it on as a
 * single-entry parameter map.
 */
package com.tencent.gamehelper.ui.login.tel.request;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机验证码发送 CMD:/user/telsendmessage
 */
public class SendCodeRequest extends DeprecatedNetScene {
    //手机号码
    private String telNum;

    public SendCodeRequest(String telNum) {
        this.telNum = telNum;
    }

    @Override
    public String getSceneCmd() {
        return "/user/telsendmessage";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // Each call returns a new map with only "telNum". The stored number is assigned only in
        // the constructor.
        Map<String, Object> params = new HashMap<>();
        params.put("telNum", telNum);
        return params;
    }

    @Override
    protected int onNetEnd(int reqId, int errCode, String errMsg, JSONObject errContent) {
        return 0;
    }
}
