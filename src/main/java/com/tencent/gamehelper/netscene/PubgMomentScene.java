/*
 * Requests moment data for one friend from /game/getpubgmoment, keyed by friend user id, friend
 * role id and a release time; the response is left to the caller.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PubgMomentScene extends DeprecatedNetScene {

    /**
     * Protected, unlike the private maps in the other scenes, so subclasses can add entries.
     * friendRoleId is stored as a String, while friendUserId and dtReleaseTime are longs.
     */
    protected Map<String, Object> params = new HashMap<String, Object>();

    public PubgMomentScene(long friendUserId,String friendRoleId,long dtReleaseTime) {
        params.put("friendUserId", friendUserId);
        params.put("friendRoleId", friendRoleId);
        params.put("dtReleaseTime", dtReleaseTime);
    }

    @Override
    public String getSceneCmd() {
        return "/game/getpubgmoment";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netCode, int errCode, String errorMsg, JSONObject responseJson) {
        return 0;
    }
}
