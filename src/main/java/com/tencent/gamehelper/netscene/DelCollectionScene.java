/*
 * Removes a collected info item on the server through "/user/delcollection" and, when both error
 * codes are 0, deletes the same item from InfoCacheStorage. infoId and gameId are kept in fields
 * because onNetEnd needs them.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.storage.InfoCacheStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DelCollectionScene extends DeprecatedNetScene {

    Map<String, Object> params = new HashMap<>();
    private long infoId;
    private int gameId;

    public DelCollectionScene(long requestPosition) {

        infoId = requestPosition;
        params.put("iInfoId", requestPosition);

        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", account.userId);

        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // gameId is -1 when no current game is set, and that same -1 is later passed to
        // deleteCollection.
        gameId = -1;
        if (gameItem != null) {
            gameId = gameItem.f_gameId;
        }
        params.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/user/delcollection";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int reqErrorCode, int errorCode, String errorMsg, JSONObject responseObj) {
        if (reqErrorCode == 0 && errorCode == 0) {
            // Only runs on full success, so a failed request leaves the local collection
            // untouched.
            InfoCacheStorage.getInstance().deleteCollection(gameId,-1L,infoId,0L);
        }
        return 0;
    }
}
