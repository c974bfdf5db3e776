/*
 * Requests one page of a circle's user list from "/circle/users", with a member type and a
 * keyword; the current game id is read at construction and onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CircleUsersScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public CircleUsersScene(long cleId, int page, int memberType, String keyWord) {
        params.put("cleId", cleId);
        params.put("page", page);
        params.put("gameId", AccountMgr.getInstance().getCurrentGameId());
        params.put("memberType", memberType);
        // No empty check is made here, unlike the reason in CircleApproveScene.
        params.put("keyWord", keyWord);
        // Fixed at 1 for every request from this scene.
        params.put("type", 1);
    }

    @Override
    public String getSceneCmd() {
        return "/circle/users";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        return 0;
    }
}
