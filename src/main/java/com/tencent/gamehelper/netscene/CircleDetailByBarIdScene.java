/*
 * Requests circle details by bar id through "/circle/getdetailbybarid", adding the game id taken
 * from the account manager; the reply is left untouched here.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CircleDetailByBarIdScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public CircleDetailByBarIdScene(long barId) {
        params.put("barId", barId);
        // Read once at construction, so switching games later does not change this request.
        params.put("gameId", AccountMgr.getInstance().getCurrentGameId());
    }

    @Override
    public String getSceneCmd() {
        return "/circle/getdetailbybarid";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        return 0;
    }
}
