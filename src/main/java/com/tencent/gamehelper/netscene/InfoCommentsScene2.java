/*
 * Sends an info item id, a comment id, the current game id and the own contact's user id to
 * /user/infocomments. The reply is not processed, and onNetEnd returns 0.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InfoCommentsScene2 extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public InfoCommentsScene2(long infoId, long releseCommentId) {
        AppContact appContact = AppContactManager.getInstance().getMySelfContact();
        GameItem appGame = AccountMgr.getInstance().getCurrentGameInfo();
        // The fallback is 0 here, not -1 as in the collection requests. The user id comes from the
        // own contact record rather than the platform account, and is 0L when no contact is known.
        params.put("gameId", appGame != null ?appGame.f_gameId:0);
        params.put("userId", appContact != null ? appContact.f_userId : 0L);
        params.put("commentId", releseCommentId);
        params.put("iInfoId", infoId);
    }

    @Override
    public String getSceneCmd() {
        return "/user/infocomments";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int code, int errtype, String errMsg, JSONObject jsonData) {
        return 0;
    }
}
