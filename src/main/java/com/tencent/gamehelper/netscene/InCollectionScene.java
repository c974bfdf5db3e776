/*
 * Sends an info id with the platform user id and the current game id to /user/incollection. The
 * constructor fixes the parameters, and onNetEnd discards the reply and returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InCollectionScene extends DeprecatedNetScene {

    Map<String, Object> params = new HashMap<>();

    public InCollectionScene(long iInfoId){
        params.put("iInfoId", iInfoId);
        AccountMgr.PlatformAccountInfo platformAccount = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformAccount.userId);
        GameItem appGame = AccountMgr.getInstance().getCurrentGameInfo();
        // The fallback is -1, the same as in the collection list request.
        params.put("gameId", appGame != null ?appGame.f_gameId:-1);
    }

    @Override
    public String getSceneCmd() {
        return "/user/incollection";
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
