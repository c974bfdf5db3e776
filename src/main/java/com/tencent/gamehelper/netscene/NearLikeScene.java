/*
 * Sends a like for another user to "/near/like", tagged with the current game when one is set. The
 * reply is not examined.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NearLikeScene extends DeprecatedNetScene {


    private Map<String, Object> params = new HashMap<>();

    public NearLikeScene(long friendUserId) {
        params.put("friendUserId", friendUserId);
        GameItem info = AccountMgr.getInstance().getCurrentGameInfo();
        if (info != null) {
            // When there is no current game, gameId is omitted entirely rather than sent as 0.
            params.put("gameId", info.f_gameId);
        }
    }

    @Override
    public String getSceneCmd() {
        return "/near/like";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int code, int errCode, String errMsg, JSONObject res) {
        // Returns 0 for any result, with no local state updated.
        return 0;
    }
}
