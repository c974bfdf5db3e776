/*
 * Asks the server to delete the signed-in user's stored location, sending only the user id.
 * Success has no local effect, and any failure shows the server's message as a toast.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DelLocationScene extends DeprecatedNetScene {
    Map<String, Object> params = new HashMap<String, Object>();

    public DelLocationScene() {
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", account.userId);
    }

    @Override
    public String getSceneCmd() {
        return "/user/dellocation";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int resultType, int error, String errorMsg, JSONObject responseObj) {
        // A non-zero result type or a non-zero error code counts as a failure.
        if (resultType != 0 || error != 0) {
            TGTToast.showToast(errorMsg + "");
        }
        return 0;
    }
}
