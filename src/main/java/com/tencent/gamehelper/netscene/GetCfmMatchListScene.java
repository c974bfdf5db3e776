/*
 * Fetches one page of a role's match list through /play/getcfmmatchlist and shows the server's
 * error message as a toast when the call fails.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetCfmMatchListScene extends DeprecatedNetScene {
    public GetCfmMatchListScene(long roleId, int page) {
        params.put("roleId", roleId);
        params.put("page", page);
    }


    @Override
    public String getSceneCmd() {
        return "/play/getcfmmatchlist";
    }

    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        // A non-zero transport status or a non-zero server errcode counts as failure; appending an
        // empty string gives a String even when errmsg is null.
        if (0 != status || 0 != errcode) {
            TGTToast.showToast(errmsg + "");
        }

        return 0;
    }

    private Map<String, Object> params = new HashMap<>();

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }
}
