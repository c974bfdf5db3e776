/*
 * Asks the server to remove a user from the signed-in account's blacklist. On success it deletes
 * the matching local friendship record; on failure it shows the server's message as a toast. Both
 * user ids are captured when the scene is built.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.storage.AppFriendShipStorage;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DelBlacklistScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    private long ownerUserId;
    private long friendUserId;

    public DelBlacklistScene(long friendUserId) {

        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        this.ownerUserId = Long.valueOf(account.userId);
        this.friendUserId = friendUserId;

        params.put("userId", account.userId);
        params.put("friendUserId", friendUserId);
    }

    @Override
    public String getSceneCmd() {
        return "/user/delblacklist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int resultType, int error, String errorMsg, JSONObject responseObj) {
        if (resultType == 0 && error == 0) {
            // The record is looked up by the pair (friend, owner). If none is stored, a server
            // success leaves local data unchanged.
            AppFriendShip shipStranger = AppFriendShipManager.getInstance().getShip(friendUserId, ownerUserId);
            if (shipStranger != null) {
                AppFriendShipStorage.getInstance().del(shipStranger, true);
            }
        } else {
            // Appending "" turns a null message into the text "null" instead of passing null to
            // the toast.
            TGTToast.showToast(errorMsg + "");
        }
        return 0;
    }
}
