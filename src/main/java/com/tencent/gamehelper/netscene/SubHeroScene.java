/*
 * Sends a hero id, the sub value and the hero name with the current game id to /user/subhero. The
 * map is fixed in the constructor and returned as-is by getRequestParams, and onNetEnd ignores the
 * reply and returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubHeroScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public SubHeroScene(int heroId, int sub, String heroName) {
        params.put("heroId", heroId);
        params.put("sub", sub);
        params.put("heroName", heroName);
        GameItem appGame = AccountMgr.getInstance().getCurrentGameInfo();
        // The request sends gameId 0 when no game is current.
        params.put("gameId", appGame != null ?appGame.f_gameId:0);
    }

    @Override
    public String getSceneCmd() {
        return "/user/subhero";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errType, String errMsg, JSONObject responseData) {
        return 0;
    }
}
