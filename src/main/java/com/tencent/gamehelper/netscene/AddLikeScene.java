/*
 * Sends a like value for one info item to "/user/addlike", tagged with the logged-in platform user
 * id. The parameter map is filled once in the constructor and handed to the base class unchanged,
 * and onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddLikeScene extends DeprecatedNetScene {
    Map<String, Object> params = new HashMap<>();

    public AddLikeScene(long infoId, int like) {
        params.put("iInfoId", infoId);
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", accountInfo.userId);
        params.put("like", like);
    }

    @Override
    public String getSceneCmd() {
        return "/user/addlike";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj) {
        return 0;
    }
}
