/*
 * Sends a comment deletion for one info item to "/user/delinfocomment". The reply is ignored, and
 * onNetEnd always returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DelInfoCommentScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public DelInfoCommentScene(long infoId, long redTitleId, long commentId){

        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // gameId falls back to 0 when no current game is set.
        int gameId = 0;
        if(gameItem != null){
            gameId = gameItem.f_gameId;
        }

        params.put("gameId", gameId);
        // The userId parameter is filled from the redTitleId argument, not from the signed-in
        // account.
        params.put("userId", redTitleId);
        params.put("commentId", commentId);
        params.put("iInfoId", infoId);
    }

    @Override
    public String getSceneCmd() {
        return "/user/delinfocomment";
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
