/*
 * Builds the parameters for the "/user/addcollection" request once, in the constructor, and
 * getRequestParams hands that same map to the base class. The reply is never read, and onNetEnd
 * always returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddCollectionScene extends DeprecatedNetScene {

    Map<String, Object> params = new HashMap<>();

    public AddCollectionScene(long requestPosition) {

        params.put("iInfoId", requestPosition);

        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", account.userId);

        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // gameId falls back to -1 when no current game is selected, so the request always carries
        // a gameId key.
        int gameId = -1;
        if (gameItem != null) {
            gameId = gameItem.f_gameId;
        }
        params.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/user/addcollection";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int reqErrorCode, int errorCode, String errorMsg, JSONObject responseObj) {
        return 0;
    }
}
