/*
 * Requests an attainment list for one role from /play/getsmobaattainmentlist, sending gameId,
 * userId, roleId and fromTime; here userId is passed as a String. The reply is left unprocessed.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetSmobaAttainmentListScene extends DeprecatedNetScene {
    public GetSmobaAttainmentListScene(int gameId, String userId, long roleId, long fromTime) {
        params.put("gameId", gameId);
        params.put("userId", userId);
        params.put("roleId", roleId);
        // fromTime is forwarded unchanged, with no range check at this point.
        params.put("fromTime", fromTime);
    }

    @Override
    public String getSceneCmd() {
        return "/play/getsmobaattainmentlist";
    }

    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        return 0;
    }

    private Map<String, Object> params = new HashMap<>();

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
