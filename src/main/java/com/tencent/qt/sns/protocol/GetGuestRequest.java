/*
 * Request for guest information sent under the scene command "/user/getguest". The constructor
 * fills a parameter map with gameId, uuid, serverId, openid and platId, and getRequestParams hands
 * that map to the DeprecatedNetScene base. onNetEnd returns 0 without reading the response.
 */
package com.tencent.qt.sns.protocol;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取游客信息
 *
 */
public class GetGuestRequest extends DeprecatedNetScene {

    /**
     * Filled in the constructor; the same instance is returned on each request.
     */
    protected Map<String, Object> params = new HashMap<>();

    public GetGuestRequest(long gameId, String key, int serverid ,String openid,int platid) {
        params.put("gameId", gameId);
        params.put("uuid", key);
        params.put("serverId", serverid);
        params.put("openid", openid);
        params.put("platId", platid);
    }


    @Override
    public String getSceneCmd() {
      return  "/user/getguest";
    }


    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String msg, JSONObject param) {
        return 0;
    }
}
