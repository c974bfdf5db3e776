/*
 * Requests SMOBA assistant data for the user whose id is read from GlobalPrefs under "user_id".
 * The id is read when the scene is constructed, so a later change of user does not reach a scene
 * that is already built. onNetEnd returns 0 without handling the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取SMOBA助手数据
 */
public class GetSmobaAssistsScene  extends DeprecatedNetScene{
    private Map<String, Object> params = new HashMap<>();
    public GetSmobaAssistsScene() {
        params.put("userId", GlobalPrefs.getInstance().getString("user_id"));
    }

    @Override
    public String getSceneCmd() {
        return "/play/getsmobaassists";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonObject) {
        return 0;
    }
}
