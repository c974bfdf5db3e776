/*
 * Requests a role's NZ match list, paged by lastEventTime. The request targets another user's list
 * when friendUserId is above 0. onNetEnd returns 0 without parsing the reply.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取NZ比赛列表
 */
public class GetNzMatchListScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    /**
     * A public, mutable static shared by every instance. It is not put into the request
     * parameters.
     */
    public static int pageSize = 10;

    public GetNzMatchListScene(long roleId, int lastEventTime, long friendUserId) {
        params.put("roleId", roleId);
        params.put("lastEventTime", lastEventTime);
        if(friendUserId > 0) {
            params.put("friendUserId", friendUserId);
        }
    }

    @Override
    public String getSceneCmd() {
        return "/play/getnzmatchlist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonObject) {
        return 0;
    }
}
