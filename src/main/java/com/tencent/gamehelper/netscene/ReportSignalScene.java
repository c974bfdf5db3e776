/*
 * Sends a signal value for a user's role to the report-signal command. Parameters are fixed at
 * construction and onNetEnd returns 0 whatever the outcome.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReportSignalScene extends DeprecatedNetScene
{
    private Map<String, Object> params = new HashMap<>();

    public ReportSignalScene(String userId, long roleId, int signal)
    {
        // userId may be any string; it is put into the map unchecked.
        params.put("userId", userId);
        params.put("roleId", roleId);
        params.put("signal", signal);
    }

    @Override
    public String getSceneCmd()
    {
        return "/game/reportsignal";
    }

    @Override
    protected Map<String, Object> getRequestParams()
    {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data)
    {
        return 0;
    }
}
