/*
 * Requests a page of special online entries for a role friendship, sending the account's user id
 * and token with the ship's role ids; the reply is not read.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.RoleFriendShip;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpecialOnlinesRequest extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();


    /**
     * The account info is dereferenced directly, so a platform account must exist; the ship's
     * owning role id goes out as roleId and its f_roleId as groupId.
     */
    public SpecialOnlinesRequest(RoleFriendShip ship, int type, int page) {
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", accountInfo.userId);
        params.put("token", accountInfo.token);
        params.put("roleId", ship.f_belongToRoleId);
        params.put("groupId", ship.f_roleId);
        params.put("type", type);
        params.put("page", page);
    }

    @Override
    public String getSceneCmd() {
        return "/game/specialonlines";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {
        return 0;
    }
}
