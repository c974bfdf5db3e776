/*
 * Fetches sign-in data for a role, paired with the platform account's user id read at
 * construction. On success the reply is only written to the Android log; nothing is stored and the
 * handler returns 0.
 */
package com.tencent.gamehelper.netscene;

import android.util.Log;

import com.tencent.gamehelper.manager.AccountMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignInScene extends DeprecatedNetScene {

    private Map<String , Object> params = new HashMap<String , Object>();

    public SignInScene(long roleId) {
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformAccountInfo.userId);
        params.put("roleId", roleId);
    }

    public String getSceneCmd() {
        return "/game/getsignin";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData)
    {
        // Logging needs both codes to be 0 and a non-null reply.
        if(respCode == 0 && errorCode == 0) {
            if (jData != null) {
                Log.i("GetSignInScene", "data:" + jData.toString());
            }
        }
        return 0;
    }
}
