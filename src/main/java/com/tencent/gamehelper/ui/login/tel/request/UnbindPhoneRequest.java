/*
 * Holds the one phone number for the unbind command and exposes it as a single-entry parameter map
 * under "telNum"; no verification code goes with it.
 */
package com.tencent.gamehelper.ui.login.tel.request;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机号解绑 CMD:/user/telunbind
 */
public class UnbindPhoneRequest extends DeprecatedNetScene {
    //手机号码
    private String telNum;

    public UnbindPhoneRequest(String telNum) {
        this.telNum = telNum;
    }

    @Override
    public String getSceneCmd() {
        return "/user/telunbind";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("telNum", telNum);
        return params;
    }

    @Override
    protected int onNetEnd(int reqId, int errCode, String errMsg, JSONObject errContent) {
        // Returns 0 whatever the request id, error code or content; none of these arguments is
        // read here.
        return 0;
    }
}
