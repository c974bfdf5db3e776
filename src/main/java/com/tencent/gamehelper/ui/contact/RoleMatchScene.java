package com.tencent.gamehelper.ui.contact;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks which of the target user's roles in the current game the source user can chat with;
 * the reply's data.roles lists them.
 */
public class RoleMatchScene extends DeprecatedNetScene {
    private final Map<String, Object> params = new HashMap<>();

    public RoleMatchScene(long sourceUserId, long targetUserId) {
        GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
        params.put("gameId", item != null ? item.f_gameId : 0);
        params.put("sourceUserId", sourceUserId);
        params.put("targetUserId", targetUserId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/matchroles";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    /** The caller reads the roles from the reply; nothing is stored here. */
    @Override
    protected int onNetEnd(int result, int returnCode, String returnMsg, JSONObject data) {
        return 0;
    }
}
