/*
 * Builds a "/circle/approve" request that answers one circle join application; every parameter is
 * fixed in the constructor and the reply is ignored.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CircleApproveScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public CircleApproveScene(int gameId, long cleId, long applyId, boolean agree, String reason) {
        params.put("gameId", gameId);
        params.put("cleId", cleId);
        params.put("applyId", applyId);
        // Accept is sent as 1 and reject as 2, not as a boolean.
        params.put("result", agree ? 1 /*accept*/ : 2 /*reject*/);
        // A null or empty reason is sent as an empty string, so the "reason" key is always
        // present.
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        } else {
            params.put("reason", "");
        }
    }

    @Override
    public String getSceneCmd() {
        return "/circle/approve";
    }

    @Override
    protected Map<String,Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        return 0;
    }
}
