/*
 * Asks the "/game/getsublargegroups" command for the sub-groups of a group on behalf of a role. It
 * uses the role and group ids given at construction, and the reply is left unprocessed.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubLargeGroupsScene extends DeprecatedNetScene {

    private Map<String , Object> params = new HashMap<String , Object>();

    public SubLargeGroupsScene(long roleId, long groupId) {
        params.put("roleId", roleId);
        params.put("groupId", groupId);
    }

    public String getSceneCmd() {
        return "/game/getsublargegroups";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData)
    {
        return 0;
    }
}
