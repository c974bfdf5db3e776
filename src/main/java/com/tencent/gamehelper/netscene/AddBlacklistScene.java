/*
 * Sends a request to add one user to the signed-in account's blacklist and, once the server
 * accepts it, saves a local friendship record for that pair. The constructor reads the account and
 * fills the request parameters at once. A scene therefore uses the account that was active when it
 * was built, not when it is sent.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.storage.AppFriendShipStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddBlacklistScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    private long ownerUserId;
    private long friendUserId;

    public AddBlacklistScene(long friendUserId) {
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        this.ownerUserId = Long.valueOf(account.userId);
        this.friendUserId = friendUserId;

        params.put("userId", account.userId);
        params.put("friendUserId", friendUserId);
    }

    @Override
    public String getSceneCmd() {
        return "/user/addblacklist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int resultType, int error, String errorMsg, JSONObject responseObj) {
        // Local storage changes only when both the result type and the server error code are zero.
        // On any failure the local relation stays as it was.
        if (resultType == 0 && error == 0) {
            AppFriendShip shipStranger = new AppFriendShip();
            shipStranger.f_userId = friendUserId;
            shipStranger.f_belongToUserId = ownerUserId;
            // Stores relation type 2 for the pair (friend, owner), the same pair the delete scenes
            // look up later.
            shipStranger.f_type = 2;
            AppFriendShipStorage.getInstance().addOrUpdate(shipStranger);
        }
        return 0;
    }
}
