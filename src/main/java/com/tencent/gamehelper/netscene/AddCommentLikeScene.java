/*
 * Packs a comment-like request into a map sent to "/user/addcommentlike": info id, comment id,
 * like value, current game and own user id. The reply is not read, and onNetEnd always returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddCommentLikeScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public AddCommentLikeScene(long infoId, String commentId, int like){
        AppContact user = AppContactManager.getInstance().getMySelfContact();

        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // Defaults to 0 when no current game is set, so every request carries a gameId.
        int gameId = 0;
        if(gameItem != null){
            gameId = gameItem.f_gameId;
        }

        params.put("gameId", gameId);
        // userId comes from the own contact record, not from the platform account, and is 0L when
        // that contact is missing.
        params.put("userId", user != null ? user.f_userId : 0L);
        params.put("commentId", commentId);
        params.put("like", like);
        params.put("iInfoId", infoId);
    }

    @Override
    public String getSceneCmd() {
        return "/user/addcommentlike";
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
