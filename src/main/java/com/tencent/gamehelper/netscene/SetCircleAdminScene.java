/*
 * Sends "/circle/setadmin" for a circle with a string of friend user ids and a flag, adding the
 * current game id from the account manager; the map is filled once and onNetEnd ignores the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetCircleAdminScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public SetCircleAdminScene(long cleId, String friendUserIds,int flag) {
        params.put("cleId", cleId);
        params.put("gameId",AccountMgr.getInstance().getCurrentGameId());
        // Passed as one string, not a list; its format is not checked here.
        params.put("friendUserIds",friendUserIds);
        params.put("flag", flag);
    }

    @Override
    public String getSceneCmd() {
        return "/circle/setadmin";
    }

    @Override
    protected Map<String,Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        return 0;
    }
}
