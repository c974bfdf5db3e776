/*
 * Sends a role report to /game/reportrole with the reporting role, the reported role, the group, a
 * message and links, and does not handle the response.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReportRoleScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<String, Object>();

    /**
     * All five values are sent as given, including 0 ids and null strings; nothing is checked
     * here.
     */
    public ReportRoleScene(long roleId, long rpRoleId, long groupId, String message, String links) {
        params.put("roleId", roleId);
        params.put("rpRoleId", rpRoleId);
        params.put("groupId", groupId);
        params.put("message", message);
        params.put("links", links);
    }

    @Override
    public String getSceneCmd() {
        return "/game/reportrole";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netCode, int errCode, String errorMsg, JSONObject responseJson) {
        return 0;
    }
}
