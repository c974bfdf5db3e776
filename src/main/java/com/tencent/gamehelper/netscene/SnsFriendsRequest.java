/*
 * Fetches the social-network friends list for a role and mirrors it into local storage. onNetEnd
 * upserts each parsed contact and a friendship row keyed by this openId and role id. It then
 * deletes stored friendships for the openId whose role id the server no longer returned. A
 * non-empty tip from the response is kept in preferences under a key built from the openId.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.manager.SnsFriendShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.SnsFriendShip;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.SnsFriendShipStorage;
import com.tencent.gcloud.msdk.api.login.MSDKLogin;
import com.tencent.gamehelper.config2.GlobalPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnsFriendsRequest extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    private String openId;

    /**
     * The login token is read from MSDKLogin when the request is built, not when it is sent;
     * openId is kept to key the stored rows and the tip.
     */
    public SnsFriendsRequest(long roleId, String openId, int sort) {
        params.put("roleId", roleId);
        params.put("sort", sort);
        params.put("apiVersion", 2);
        params.put("cAccessToken", MSDKLogin.getLoginRet().token);
        this.openId = openId;
    }

    @Override
    public String getSceneCmd() {
        return "/game/snsfriends";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {
        // Only a successful response with a data object is processed; on any failure local data is
        // left untouched.
        if (errType == 0 && errCode == 0 && responseData != null) {
            JSONObject dataObj = responseData.optJSONObject("data");
            if (dataObj != null) {
                JSONArray roleArray = dataObj.optJSONArray("list");
                String tip = dataObj.optString("tip");
                if (!TextUtils.isEmpty(tip)) {
                    GlobalPrefs.getInstance().putString("SNS_EMPTY_TIP_" + openId, tip);
                }
                if (roleArray != null) {
                    List<Contact> contacts = new ArrayList<>();
                    List<SnsFriendShip> snsFriendShips = new ArrayList<>();
                    // f_order keeps the server's position; i also counts entries that fail to
                    // parse, so orders can have gaps, e.g. an unparseable second entry gives
                    // orders 0 and 2.
                    for (int i = 0; i < roleArray.length(); i++) {
                        JSONObject jsonObject = roleArray.optJSONObject(i);
                        Contact contact = Contact.parseContact(jsonObject);
                        if (contact != null) {
                            contacts.add(contact);
                            String snsName = jsonObject.optString("snsName");
                            SnsFriendShip ship = new SnsFriendShip();
                            ship.f_openId = openId;
                            ship.f_roleId = contact.f_roleId;
                            ship.f_snsName = snsName;
                            ship.f_order = i;
                            snsFriendShips.add(ship);
                        }
                    }
                    if (contacts.size() > 0) {
                        ContactStorage.getInstance().addOrUpdateList(contacts);
                    }
                    if (snsFriendShips.size() > 0) {
                        SnsFriendShipStorage.getInstance().addOrUpdateList(snsFriendShips);
                    }
                    //删除服务器上没有的无效的snsFriendShip
                    List<SnsFriendShip> dbSnsFriendShips = SnsFriendShipManager.getInstance().getSnsFriendShipList(openId);
                    // Runs after the upsert, so the stored list already holds every returned
                    // friend; matching is by role id only. An empty but present list deletes every
                    // stored friendship for the openId, while a missing list deletes nothing.
                    if (dbSnsFriendShips != null && dbSnsFriendShips.size() > 0) {
                        List<SnsFriendShip> needToDelItems = new ArrayList<>();
                        for (SnsFriendShip item : dbSnsFriendShips) {
                            boolean needToDel = true;
                            for (SnsFriendShip ship : snsFriendShips) {
                                if (ship.f_roleId == item.f_roleId) {
                                    needToDel = false;
                                    break;
                                }
                            }
                            if (needToDel) {
                                needToDelItems.add(item);
                            }
                        }
                        if (needToDelItems.size() > 0) {
                            SnsFriendShipStorage.getInstance().delList(needToDelItems);
                        }
                    }
                }
            }
        }
        return 0;
    }
}
