/*
 * Requests one page of the barrage list for the platform account through "/near/getbarragelist".
 * The user id is read from AccountMgr when the scene is built, and onNetEnd does no processing.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BarrageListScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();
    public BarrageListScene(int page) {
        String userId = AccountMgr.getInstance().getPlatformAccountInfo().userId;
        params.put("userId", userId);
        // page is sent as given; no range check is made here.
        params.put("page", page);
    }

    @Override
    public String getSceneCmd() {
        return "/near/getbarragelist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errorCode, int responseErrorCode, String responseErrorMsg, JSONObject data) {
        // Ignores the result and returns 0 in every case.
        return 0;
    }
}
