/*
 * Requests one page of a group's online members. The account's userId and token are attached, and
 * onNetEnd does no processing.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.RoleFriendShip;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GroupOnlineListScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public GroupOnlineListScene(RoleFriendShip groupInfo, int pageNum) {
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", info.userId);
        params.put("token", info.token);
        // f_belongToRoleId is sent as roleId, and f_roleId as groupId.
        params.put("roleId", groupInfo.f_belongToRoleId);
        params.put("groupId", groupInfo.f_roleId);
        params.put("page", pageNum);
    }

    @Override
    public String getSceneCmd() {
        return "/game/grouponlines";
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
