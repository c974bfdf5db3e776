/*
 * Submits a report about a user, with type, reason, origin key and game, filled once in the
 * constructor. The reply is not examined; onNetEnd returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReportScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public ReportScene(String reportUserId, int reportType, int reportReason, String originKey, int gameId) {
        params.put("reportUserId", reportUserId);
        // The report type and reason go out under the keys "type" and "reason", not the parameter
        // names.
        params.put("type", reportType);
        params.put("reason", reportReason);
        params.put("originKey", originKey);
        params.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/report/report";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {
        return 0;
    }

}
