/*
 * Loads the user's blacklist for one game from "/user/blacklist" and mirrors it locally. Each
 * listed user is saved as an AppContact plus an AppFriendShip of type 2 owned by the signed-in
 * user, and local blacklist ships missing from the reply are deleted. The userId field set in the
 * constructor is reused in onNetEnd as the owner of every ship.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.storage.AppContactStorage;
import com.tencent.gamehelper.storage.AppFriendShipStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlacklistScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    private long userId;
    public BlacklistScene(int gameId) {
        // Any failure reading or parsing the account's userId, such as a missing account or
        // non-numeric text, is swallowed and leaves userId at 0.
        try{
            userId = Long.valueOf(AccountMgr.getInstance().getPlatformAccountInfo().userId);
        }catch (Exception e){}
        params.put("userId", userId);
        params.put("gameId", gameId);
        params.put("apiVersion", 2);
    }

    @Override
    public String getSceneCmd() {
        return "/user/blacklist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int reqErrorCode, int errorCode, String errorMsg, JSONObject responseObj) {
        if (reqErrorCode == 0 && errorCode == 0) {
            List<AppContact> appContacts = new ArrayList<AppContact>();
            List<AppFriendShip> appFriendShips = new ArrayList<AppFriendShip>();

            JSONObject data = responseObj.optJSONObject("data");
            if (data != null) {
                JSONArray array = data.optJSONArray("list");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        if (obj != null) {
                            AppContact contact = AppContact.initFromJson(obj);
                            if (contact != null) {
                                appContacts.add(contact);
                                AppFriendShip shop = new AppFriendShip();
                                shop.f_belongToUserId = userId;
                                // f_order is the index in the server array, so skipped entries
                                // leave gaps; for example, a null at index 1 gives orders 0 and 2.
                                shop.f_order = i;
                                shop.f_type = 2;
                                shop.f_userId = contact.f_userId;
                                appFriendShips.add(shop);
                            }
                        }
                    }
                }
            }

            if (appContacts.size() > 0) {
                AppContactStorage.getInstance().addOrUpdateList(appContacts);
            }

            if (appFriendShips.size() > 0)
                AppFriendShipStorage.getInstance().addOrUpdateList(appFriendShips);

            //要删除的ship
            Set<String> users = new HashSet<>();
            // Ships are matched by the key "userId_ownerId", so user 7 owned by 3 becomes "7_3",
            // and any local blacklist ship of this owner without a matching key is deleted. An
            // empty or missing list therefore clears the whole local blacklist.
            List<AppFriendShip> deleteShip = new ArrayList<>();
            for (AppFriendShip ship : appFriendShips) {
                users.add(ship.f_userId + "_" + ship.f_belongToUserId);
            }

            // This runs after addOrUpdateList, so the local query already includes the ships just
            // saved.
            List<AppFriendShip> localShip = AppFriendShipManager.getInstance().getAppBlacklistByUserId(userId);
            for (AppFriendShip ship : localShip) {
                if (!users.contains(ship.f_userId + "_" + ship.f_belongToUserId))
                    deleteShip.add(ship);
            }

            if (deleteShip.size() > 0)
                AppFriendShipStorage.getInstance().delList(deleteShip);
        }
        return 0;
    }
}
