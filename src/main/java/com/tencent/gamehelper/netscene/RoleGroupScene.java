package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;

import org.json.JSONObject;

/**
 * A user's profile (/user/getuserinfo), under the name the account screens use. For the signed-in
 * user it also asks for the accounts of all the user's games (/user/alluin), as the start's
 * "request the platform's roles" means; their roles come with /game/setting.
 */
public class RoleGroupScene extends GetUserInfoScene {
    private final long userId;

    public RoleGroupScene(long userId) {
        super(userId);
        this.userId = userId;
    }

    public RoleGroupScene(long userId, int gameId) {
        super(userId, gameId);
        this.userId = userId;
    }

    @Override
    protected int onNetEnd(int cmdId, int subCmdId, String accountId, JSONObject resultJson) {
        int ret = super.onNetEnd(cmdId, subCmdId, accountId, resultJson);
        AccountMgr.PlatformAccountInfo me = AccountMgr.getInstance().getPlatformAccountInfo();
        if (cmdId == 0 && subCmdId == 0 && me != null && String.valueOf(userId).equals(me.userId)) {
            SceneCenter.getInstance().sendAsync(new AllUinScene());
        }
        return ret;
    }
}
