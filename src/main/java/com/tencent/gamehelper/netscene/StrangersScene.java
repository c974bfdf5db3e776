/*
 * Fetches the current user's stranger list for one game and mirrors it locally. For each returned
 * item, onNetEnd stores the contact and a friendship row of type 1 owned by selfUserId. It then
 * deletes every stored stranger row of that user whose user id the reply did not include. The
 * replace flag is passed to all three storage calls.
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

/**
 * 陌生人列表
 */
public class StrangersScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    /**
     * Stays 0 when the platform account is missing or its user id is not a number, because the
     * exception is swallowed; the request then carries userId 0.
     */
    private long selfUserId = 0;
    private boolean replace = true;

    public StrangersScene(int gameId) {
        AccountMgr.PlatformAccountInfo platformAccountInfo = null;
        try {
            platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
            selfUserId = Long.valueOf(platformAccountInfo.userId);
        } catch (Exception e){

        }
        params.put("userId", selfUserId);
        params.put("gameId", gameId);
        params.put("apiVersion", 2);
    }

    /**
     * The one-argument constructor leaves replace at true.
     */
    public StrangersScene(int gameId, boolean replace) {
        this(gameId);
        this.replace = replace;
    }

    @Override
    public String getSceneCmd() {
        return "/user/strangers";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errType, String errMsg, JSONObject responseData) {
        if (errCode == 0 && errType == 0) {
            List<AppContact> contacts = new ArrayList<>();
            List<AppFriendShip> friendShips = new ArrayList<>();
            JSONObject dataJson = responseData.optJSONObject("data");
            if (dataJson != null) {
                JSONArray listArray = dataJson.optJSONArray("list");
                if (listArray != null) {
                    for (int index = 0; index < listArray.length(); ++index) {
                        JSONObject itemJson = listArray.optJSONObject(index);
                        if (itemJson != null) {
                            AppContact contact = AppContact.initFromJson(itemJson);
                            if (contact != null) {
                                contacts.add(contact);
                                // 获取关系
                                AppFriendShip friendShip = new AppFriendShip();
                                friendShip.f_belongToUserId = selfUserId;
                                // Order is the item's index in the reply list, so skipped null or
                                // unparsable items leave gaps. For example, if only items 0 and 2
                                // are valid, the orders are 0 and 2.
                                friendShip.f_order = index;
                                friendShip.f_type = 1;
                                friendShip.f_userId = contact.f_userId;
                                friendShips.add(friendShip);
                            }
                        }
                    }
                }
            }
            if (contacts.size() > 0) {
                AppContactStorage.getInstance().addOrUpdateList(contacts, replace);
            }
            if (friendShips.size() > 0) {
                AppFriendShipStorage.getInstance().addOrUpdateList(friendShips, replace);
            }
            // Keys join the user id and the owner id, such as 42_7 for stranger 42 of user 7. Any
            // stored row whose key is absent is deleted below.
            Set<String> set = new HashSet<>();
            List<AppFriendShip> delFriendShips = new ArrayList<>();
            for (AppFriendShip fs : friendShips) {
                set.add(fs.f_userId + "_" + fs.f_belongToUserId);
            }
            // An empty or missing list in a successful reply leaves the set empty, so all stored
            // strangers of this user are deleted.
            List<AppFriendShip> all = AppFriendShipManager.getInstance().getAppStrangerByUserId(selfUserId);
            for (AppFriendShip fs : all) {
                if (!set.contains(fs.f_userId + "_" + fs.f_belongToUserId)) {
                    delFriendShips.add(fs);
                }
            }
            if (delFriendShips.size() > 0) {
                AppFriendShipStorage.getInstance().delList(delFriendShips, replace);
            }
        }
        return 0;
    }
}
