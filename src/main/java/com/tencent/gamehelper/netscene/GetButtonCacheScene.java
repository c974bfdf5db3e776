/*
 * Requests "/game/getbuttoncache" for a folder at a given cache version. On a failed reply it
 * calls LogUtil2.clearCache for the account, and on success it does nothing.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.util.LogUtil2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetButtonCacheScene extends DeprecatedNetScene {


    private Map<String, Object> params;

    public GetButtonCacheScene(String folder, int cacheVersion) {
        params = new HashMap<>();

        params.put("folder", folder);
        params.put("cacheVersion", cacheVersion);
    }

    @Override
    public String getSceneCmd() {
        return "/game/getbuttoncache";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int cmdId, int subCmdId, String accountId, JSONObject resultJson) {

        // Either code being non-zero counts as failure, so cmdId 0 with subCmdId 3 still clears.
        if (cmdId != 0 || subCmdId != 0) {
            LogUtil2.clearCache(accountId);
        }
        return 0;
    }
}
