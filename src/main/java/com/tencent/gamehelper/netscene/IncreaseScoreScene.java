/*
 * Calls "/user/incrscorebyaux" for the current game and ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IncreaseScoreScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public IncreaseScoreScene() {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // Without a current game the gameId key is left out entirely, so getRequestParams returns
        // an empty map.
        if (gameItem != null) {
            params.put("gameId", gameItem.f_gameId);
        }
    }

    @Override
    public String getSceneCmd() {
        return "/user/incrscorebyaux";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj) {
        return 0;
    }
}
