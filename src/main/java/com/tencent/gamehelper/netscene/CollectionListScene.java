/*
 * Sends the lastIndex value with the platform user id and the current game id to
 * /user/getcollections. The constructor fills the map once, getRequestParams hands back that same
 * map, and onNetEnd ignores the reply and always returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CollectionListScene extends DeprecatedNetScene {

    Map<String, Object> params = new HashMap<>();

    /**
     * The account and game are read when the scene is built, so the request keeps those values
     * even if the current game changes before it is sent.
     */
    public CollectionListScene(int lastIndex) {
        params.put("lastIndex", lastIndex);
        AccountMgr.PlatformAccountInfo platformAccount = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformAccount.userId);
        GameItem appGame = AccountMgr.getInstance().getCurrentGameInfo();
        // 没有当前游戏时传-1
        params.put("gameId", appGame != null ? appGame.f_gameId : -1);
    }

    @Override
    public String getSceneCmd() {
        return "/user/getcollections";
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
