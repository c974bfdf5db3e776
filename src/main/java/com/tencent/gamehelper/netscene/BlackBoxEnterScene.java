/*
 * Sends the role, group and refresh flag to /game/enterblackbox with gameId fixed at 20001.
 * onNetEnd only returns 0, so callers get the reply through their NetSceneCallback.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BlackBoxEnterScene extends DeprecatedNetScene {
    /**
     * The constructor fills this map once, and every send returns the same map unchanged.
     */
    private Map<String, Object> params = new HashMap<>();

    public BlackBoxEnterScene(long roleId, long groupId, int isRefresh) {
        params.put("roleId", roleId);
        params.put("groupId", groupId);
        params.put("isRefresh", isRefresh);
        AccountMgr.getInstance().getCurrentGameInfo();
        params.put("gameId", 20001);
    }

    @Override
    public String getSceneCmd() {
        return "/game/enterblackbox";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int returnCode, String s, JSONObject jsObj) {
        return 0;
    }
}
