/*
 * Loads a friend list for one game from "/user/friends" and mirrors it locally. Every listed user
 * becomes an AppContact plus an AppFriendShip of type 0 owned by the signed-in user. After saving,
 * the local ships returned by getAppFriendShipByUserId that are not in the reply are deleted.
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

public class FriendsScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    private long userId;

    /**
     * byRole is sent as "sort" and friendId as "friendUserId"; the one-argument constructor passes
     * 0 for both.
     */
    public FriendsScene(int gameId, int byRole, long friendId) {
        try {
            // userId stays 0 when the account is missing or its userId is not numeric, because any
            // exception here is swallowed.
            userId = Long.valueOf(AccountMgr.getInstance().getPlatformAccountInfo().userId);
        } catch (Exception e) {
        }

        // A friendId of 0 or less means the user's own list, so FriendsScene(gameId) requests a
        // friendUserId equal to userId.
        if(friendId <= 0) {
            friendId = userId;
        }

        params.put("userId", userId);
        params.put("gameId", gameId);
        params.put("friendUserId", friendId);
        params.put("sort", byRole);
        params.put("apiVersion", 2);
    }

    public FriendsScene(int gameId) {
        this(gameId, 0, 0L);
    }

    @Override
    public String getSceneCmd() {
        return "/user/friends";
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
                                // Ships are always owned by the signed-in userId, whatever
                                // friendUserId was requested, and f_order is the index in the
                                // server array.
                                shop.f_belongToUserId = userId;
                                shop.f_order = i;
                                shop.f_type = 0;
                                shop.f_userId = contact.f_userId;
                                appFriendShips.add(shop);
                            }

                        }
                    }
                }
            }

            if (appContacts.size() > 0)
                AppContactStorage.getInstance().addOrUpdateList(appContacts);

            if (appFriendShips.size() > 0)
                AppFriendShipStorage.getInstance().addOrUpdateList(appFriendShips);

            //要删除的ship
            Set<String> users = new HashSet<>();
            // Example: listed users 4 and 5 for owner 2 give the keys "4_2" and "5_2", so a local
            // ship "6_2" is deleted. An empty list deletes every local ship returned for this
            // owner.
            List<AppFriendShip> deleteShip = new ArrayList<>();
            for (AppFriendShip ship : appFriendShips) {
                users.add(ship.f_userId + "_" + ship.f_belongToUserId);
            }

            List<AppFriendShip> localShip = AppFriendShipManager.getInstance().getAppFriendShipByUserId(userId);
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
