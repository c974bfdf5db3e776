/*
 * Sends one request to "/game/changesublargegroup" for a role, naming the group to quit, the group
 * to enter and a force flag. All values are fixed at construction, and the reply is not read.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangeSubLargeGroupScene extends DeprecatedNetScene {

    private Map<String, Object> params;

    public ChangeSubLargeGroupScene(long roleId, long quitLargeGroupId, long joinLargeGorupId, int force) {
        params = new HashMap<>();

        params.put("roleId", roleId);
        params.put("quitGroupId", quitLargeGroupId);
        params.put("enterGroupId", joinLargeGorupId);
        // force is passed through as the caller's int, and no value is checked here.
        params.put("force", force);
    }

    @Override
    public String getSceneCmd() {
        return "/game/changesublargegroup";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int cmdId, int subCmdId, String accountId, JSONObject resultJson) {
        // Always returns 0 and never reads resultJson.
        return 0;
    }
}
