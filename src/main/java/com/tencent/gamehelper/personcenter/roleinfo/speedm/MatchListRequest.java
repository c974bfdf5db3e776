package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows or hides one part of a role's card to others (/game/sethidematch); name tells which
 * part ("matchlist" for the match list, else a privilege's name).
 */
public class MatchListRequest extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public MatchListRequest(String name, int hide, long roleId) {
        params.put("roleId", roleId);
        params.put("gameId", AccountMgr.getInstance().getCurrentGameId());
        params.put("isHide", hide);
        params.put("isAll", 0);
        params.put("type", name);
    }

    @Override
    public String getSceneCmd() {
        return "/game/sethidematch";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject jsonObject) {
        return 0;
    }
}
