/*
 * Builds the request to accept an invitation. The constructor reads the current game, that game's
 * main role and the platform account once, and stores them in params. The base scene sends params
 * to "/near/acceptinvitation". The response handler returns 0 whatever the outcome.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 接受邀请
 */
public class AcceptInvitationScene extends DeprecatedNetScene {

    /**
     * Filled only in the constructor, so every send of one instance carries the same values.
     */
    private HashMap<String, Object> params = new HashMap<>();

    public AcceptInvitationScene(long userId, long invitationId) {
        GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        Role mainRole = RoleManager.getInstance().getMainRoleByGameId(currentGame.f_gameId);
        String userId2 = AccountMgr.getInstance().getPlatformAccountInfo().userId;
        // Falls back to 0L when the current game has no main role, so roleId is always a long.
        params.put("roleId", mainRole != null ? mainRole.f_roleId : 0L);
        params.put("userId", userId2);
        params.put("invitationId", invitationId);
        // The constructor's userId argument goes out as inUserId, while userId carries the
        // platform account's id.
        params.put("inUserId", userId);
        params.put("gameId", currentGame.f_gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/near/acceptinvitation";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int code, int errCode, String errMsg, JSONObject res) {
        if (code == 0 && errCode == 0) {
            res.optJSONObject("data");
        }
        return 0;
    }
}
