/*
 * Requests info on one live group by groupId. The map is built once in the constructor and
 * returned as is, and onNetEnd ignores the reply and returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetLiveGroupInfoScene  extends DeprecatedNetScene {
    Map<String, Object> params = new HashMap<>();
    public GetLiveGroupInfoScene(long groupId){
        params.put("groupId", groupId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/getlivegroupinfo";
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
