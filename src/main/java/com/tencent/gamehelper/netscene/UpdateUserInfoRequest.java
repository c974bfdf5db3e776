/*
 * Sends the user's sex, nickname and signature to the server, using the current account's user id.
 * On success it queues a GetUserInfoScene for that user id. On failure it shows errMsg as a toast
 * unless the response asks for a popup.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.config2.GlobalPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateUserInfoRequest extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public UpdateUserInfoRequest(int sex, String nickname, String signature) {
        // The platform account must exist; its user id is stored in params and read back in
        // onNetEnd.
        params.put("userId", AccountMgr.getInstance().getPlatformAccountInfo().userId);
        params.put("sex", sex);
        params.put("nickname", nickname);
        params.put("signature", signature);
    }

    @Override
    public String getSceneCmd() {
        return "/user/updateuserinfo";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {
        if (errType == 0 && errCode == 0) {
            if (params.containsKey("vestFlag")) {
                GlobalPrefs.getInstance().putInt("USER_OPEN_VEST_FLAG_" + params.get("userId"), 1);
            }
            // Rebuilt from the stored value through its text form, so it matches the id sent in
            // the request.
            long userId = Long.valueOf("" + params.get("userId"));
            // After a successful update, this user's info is fetched again.
            GetUserInfoScene roleGroupScene = new GetUserInfoScene(userId);
            NetSceneQueue.getInstance().sendAsync(roleGroupScene);
        } else if (responseData == null || responseData.optInt("popup") == 0) {
            TGTToast.showToast("" + errMsg);
        }
        return 0;
    }
}
