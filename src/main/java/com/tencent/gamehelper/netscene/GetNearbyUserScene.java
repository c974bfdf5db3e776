/*
 * Requests nearby users for a game, filtered by sex. The user is identified by the platform userId
 * and, when one is set, by the current role id. On any failed reply, onNetEnd shows the server's
 * error message as a toast, and it returns 0 either way.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取附近用户信息
 */
public class GetNearbyUserScene  extends DeprecatedNetScene{
    Map<String, Object> params = new HashMap<>();
    public GetNearbyUserScene(int gameId, int page, int sex){
        // The page becomes a cumulative count of 100 per page, so page 2 asks for 200 users.
        int count = page * 100;
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformAccountInfo.userId);
        Role role = AccountMgr.getInstance().getCurrentRole();
        if (role != null) {
            params.put("roleId", role.f_roleId);
        }
        params.put("gameId", gameId);
        params.put("count", count);
        params.put("sex", sex);
    }

    @Override
    public String getSceneCmd() {
        return "/user/getnearby";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonData) {
        if (netType != 0 || errorCode != 0){
            // Concatenating with "" turns a null message into the text "null".
            TGTToast.showToast(""+errorMsg);
        }
        return 0;
    }
}
