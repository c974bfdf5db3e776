/*
 * Sends the user id, account id, message type and notify flag given to the constructor. The map is
 * built once there, and getRequestParams hands back that same map on every call.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 接收平台消息
 */
public class SetOffAccScene extends DeprecatedNetScene {

    private Map<String,Object> requestParams = new HashMap<>();

    public SetOffAccScene(String userId, int accountId, String messageType, int notify) {
        requestParams.put("userId", userId);
        requestParams.put("accountId", accountId);
        requestParams.put("messageType", messageType);
        requestParams.put("notify", notify);
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject jsonObject) {
        return 0;
    }

    @Override
    public String getSceneCmd() {
        return "/user/setoffacc";
    }

    @Override
    protected Map<String,Object> getRequestParams() {
        return requestParams;
    }
}
