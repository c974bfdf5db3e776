/*
 * Builds a "/circle/momentlist" request for a page of moments in a circle. The constructor copies
 * its arguments into the map under the server's key names, and the reply is not handled here.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MomentListScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public MomentListScene(int gameId, long cleId, long userId, long createTime, int num, String flag, String typeList) {
        putParams(gameId, cleId, userId, createTime, num, flag, typeList);
    }

    private void putParams(int gameId, long cleId, long userId, long createTime, int num, String flag, String typeList) {
        params.put("gameId", gameId);
        params.put("cleId", cleId);
        // Server keys differ from argument names: userId goes out as fromId, flag as fromIds,
        // createTime as fromTime, num as sortType and typeList as source.
        params.put("fromId", userId);
        params.put("fromIds", flag);
        params.put("fromTime", createTime);
        params.put("sortType", num);

        int ui = GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE");
        // Any stored value other than 1 is sent as 0, so the server only ever sees 0 or 1.
        ui = ui == 1 ? 1 : 0;
        params.put("apiVersion", ui);//0代表旧的ui页面,1代表新的Ui页面.
        params.put("source", typeList);
    }

    @Override
    public String getSceneCmd() {
        return "/circle/momentlist";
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
