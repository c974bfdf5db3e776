/*
 * Asks the "/game/grouphosts" command for the hosts of one group, identified by the group id given
 * at construction. The reply is left to the caller, since onNetEnd returns 0.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GroupHostsScene extends DeprecatedNetScene {

    private Map<String , Object> params = new HashMap<String , Object>();

    public GroupHostsScene(long groupId) {
        params.put("groupId" , groupId);
    }

    public String getSceneCmd() {
        return "/game/grouphosts";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData)
    {
        return 0;
    }
}
