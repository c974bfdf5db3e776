/*
 * Fetches the signed-in user's config using the platform account's user id and token. On success
 * it stores the stranger message box setting as a per-user boolean in global preferences.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigScene extends DeprecatedNetScene{

    private Map<String , Object> params = new HashMap<String , Object>();

    public ConfigScene() {
        // Account info is read at construction, so the request carries the credentials current
        // when the scene is created, not when it is sent.
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId" , platformAccountInfo.userId);
        params.put("token" , platformAccountInfo.token);
    }

    public String getSceneCmd() {
        return "/user/getconfig";
    }
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData) {
        if(respCode == 0 && errorCode == 0)
        {
            JSONObject data = jData.optJSONObject("data");
            AppContact appContact = AppContactManager.getInstance().getMySelfContact();
            // With no self contact, the preference key falls back to user id 0.
            long mUserId = (appContact != null) ? appContact.f_userId : 0;
            if(null != data && data.has("strangerMessageBox"))
            {
                // Only a value of 1, which is also the default when the field can't be read as an
                // int, gives true; for example 0 or 2 store false.
                boolean isStrangerFolder = data.optInt("strangerMessageBox", 1) != 1 ? false : true;
                // The key is suffixed with the user id so each account keeps its own flag.
                GlobalPrefs.getInstance().putBoolean("KEY_STRANGER_FOLDER" + mUserId, isStrangerFolder);
            }
        }
        return 0;
    }
}
