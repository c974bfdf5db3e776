/*
 * Requests one page of moments under a label. The signed-in userId, token and current game id are
 * filled in from AccountMgr instead of being passed by the caller. onNetEnd returns 0 without
 * reading the response.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetMomentsByLabelScene extends DeprecatedNetScene {
    protected Map<String, Object> params = new HashMap<>();

    public GetMomentsByLabelScene(int labelId, int tagId,int page,String lastFlag) {
        // Only labelId, tagId, page and lastFlag come from the caller. The other three values are
        // read from AccountMgr once, when the scene is constructed.
        params.put("labelId", labelId);
        params.put("userId", AccountMgr.getInstance().getPlatformAccountInfo().userId);
        params.put("token", AccountMgr.getInstance().getPlatformAccountInfo().token);
        params.put("tagId", tagId);
        params.put("page", page);
        params.put("lastFlag", lastFlag);
        params.put("gameId", AccountMgr.getInstance().getCurrentGameId());

    }

    @Override
    public String getSceneCmd() {
        return "/moment/getmomentsbylabel";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int i1, String s, JSONObject jsonObject) {
        return 0;
    }
}
