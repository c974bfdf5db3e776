/*
 * Sends the stranger message box setting with the current user id and token, and on success
 * records it in GlobalPrefs under a per-user key. The map is filled in the constructor, so the
 * request carries the token that was current at construction.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置用户配置
 */

public class SetUserConfigScene extends DeprecatedNetScene {
    private Map<String, Object> requestParams = new HashMap<>();
    /**
     * The constructor always replaces this default of 1 with its argument.
     */
    private int strangerMessageBox = 1;

    public SetUserConfigScene(int strangerMessageBox) {
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        requestParams.put("userId", accountInfo.userId);
        requestParams.put("token", accountInfo.token);
        requestParams.put("strangerMessageBox", strangerMessageBox);
        this.strangerMessageBox = strangerMessageBox;
    }

    @Override
    protected int onNetEnd(int type, int errCode, String errMsg, JSONObject jsonObject) {
        if (type == 0 && errCode == 0) {
            AppContact mySelfContact = AppContactManager.getInstance().getMySelfContact();
            // Only 1 counts as open; 0 or any other number stores false.
            boolean isOpen = strangerMessageBox == 1 ? true : false;
            // Without a self contact the key suffix is 0, giving "KEY_STRANGER_FOLDER0", so the
            // stored value is not tied to any real user id.
            long userId = mySelfContact == null ? 0 : mySelfContact.f_userId;
            GlobalPrefs.getInstance().putBoolean("KEY_STRANGER_FOLDER" + userId, isOpen);
        }
        return 0;
    }

    @Override
    public String getSceneCmd() {
        return "/user/setconfig";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return requestParams;
    }
}
