/*
 * Sends an add-friend request to /user/addfriend, either for one friend or for a set of friends
 * joined into one pipe-separated value, and on a successful single add updates local friendship
 * and contact storage. Each constructor fills the params map once, getRequestParams hands that
 * same map to the base class, and onNetEnd reads userId back out of it. For a batch, onNetEnd only
 * shows an error toast or does nothing. For a single add it writes an AppFriendShip row, merges
 * the response data into the cached AppContact, may show a circle invite, and then fires two
 * events.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.CircleShipManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.model.CircleShip;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.AppContactStorage;
import com.tencent.gamehelper.storage.AppFriendShipStorage;
import com.tencent.gamehelper.ui.window.CircleGuideDialogActivity;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONObject;

/**
 * 添加好友
 */
public class AddFriendScene extends DeprecatedNetScene {
    /**
     * Request body, built once in a constructor; onNetEnd later reads its userId entry, so that
     * key must stay present.
     */
    private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * True only for the set constructor; onNetEnd then skips every storage update and event.
     */
    private boolean isBatch;
    /**
     * Set only by the single-friend constructor and stays 0 for a batch; used as the storage and
     * event key in onNetEnd.
     */
    private long friendUin;

    /**
     * Optional ids are sent only when positive, so passing 0 leaves friendRoleId, roleId or
     * groupId out of the request; gameId is sent only when a current game is known.
     */
    public AddFriendScene(String friendUserId, long friendRoleId, long roleId, long groupId) {
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        params.put("userId", account.userId);
        params.put("friendUserId", friendUserId);
        if (gameItem != null) {
            params.put("gameId", gameItem.f_gameId);
        }
        if (groupId > 0) {
            params.put("groupId", groupId);
        }
        if (friendRoleId > 0) {
            params.put("friendRoleId", friendRoleId);
        }
        if (roleId > 0) {
            params.put("roleId", roleId);
        }
        // The string form still goes into the request as friendUserId; this parsed value is used
        // only locally.
        friendUin = JsonUtil.parseLong(friendUserId);
        isBatch = false;
    }

    /**
     * Both role ids are passed as 0, so neither friendRoleId nor roleId is sent.
     */
    public AddFriendScene(String friendUserId, long groupId) {
        this(friendUserId, 0, 0, groupId);
    }

    /**
     * Example: ids {12, 34} become friendUserId "12|34", in the set's iteration order; no group or
     * role ids are sent and friendUin stays 0.
     */
    public AddFriendScene(Set<Long> friendUserIds) {
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        String ids = TextUtils.join("|", friendUserIds.toArray());
        params.put("userId", account.userId);
        params.put("friendUserId", ids);
        if (gameItem != null) {
            params.put("gameId", gameItem.f_gameId);
        }
        isBatch = true;
    }

    @Override
    public String getSceneCmd() {
        return "/user/addfriend";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netCode, int errCode, String errorMsg, JSONObject responseJson) {
        // Any network or server error shows errorMsg as a toast (the text "null" if it is null,
        // because of the string concatenation) and stops; 0 is returned on every path.
        if (netCode != 0 || errCode != 0) {
            TGTToast.showToast(errorMsg + "");
            return 0;
        }
        if (!isBatch) {
            AppFriendShip appFriendShip = new AppFriendShip();
            // Rebuilds a Long from the stored userId through its string form, so userId must print
            // as a number or Long.valueOf throws.
            appFriendShip.f_belongToUserId = Long.valueOf("" + params.get("userId"));
            appFriendShip.f_userId = friendUin;
            appFriendShip.f_type = 0;
            AppFriendShipStorage.getInstance().addOrUpdate(appFriendShip);

            // Looked up before onAddFriend is called; this same object is then updated from the
            // response and saved.
            AppContact appContact = AppContactManager.getInstance().getAppContact(friendUin);
            AppContactManager.getInstance().onAddFriend(friendUin);
            if (responseJson != null) {
                JSONObject dataJson = responseJson.optJSONObject("data");
                if (dataJson != null) {
                    // With no cached contact, the whole data object builds a new one; otherwise
                    // only the main-role and online fields are overwritten, and only when data
                    // carries roleId.
                    if (appContact == null) {
                        appContact = AppContact.initFromJson(dataJson);
                    } else {
                        if (dataJson.has("roleId")) {
                            appContact.f_mainRoleId = JsonUtil.optLong(dataJson, "roleId");
                            appContact.f_mainRoleLevel = dataJson.optString("level");
                            appContact.f_mainRoleJob = dataJson.optString("roleJob");
                            appContact.f_mainRoleDesc = dataJson.optString("roleDesc");
                            appContact.f_mainRoleName = dataJson.optString("roleName");
                            appContact.f_appOnline = dataJson.optInt("appOnline");
                            appContact.f_gameOnline = dataJson.optInt("gameOnline");
                            appContact.f_onlineStatus = dataJson.optInt("online");
                            appContact.f_offlineTimeStr = dataJson.optString("offlineTime");
                        }
                    }

                    // Skips saving when there is no cached contact and initFromJson gave none.
                    if (appContact != null) {
                        AppContactStorage.getInstance().addOrUpdate(appContact);
                    }
                    // Handled after the contact is saved, and only when data has the cleInviteInfo
                    // key.
                    if(dataJson.has("cleInviteInfo")){
                        JSONObject cleInviteInfo = dataJson.optJSONObject("cleInviteInfo");
                        showCircleInvite(cleInviteInfo);
                    }
                }
            }
            // 刷新好friend list
            EventCenter.getInstance().sendEventWithData(EventId.ON_SESSION_FOLDER_DATA_CHANGE, null);
            // Both events fire after every successful single add, even when responseJson or its
            // data is missing; ON_ADD_FRIEND carries friendUin.
            EventCenter.getInstance().sendEventWithData(EventId.ON_ADD_FRIEND, friendUin);
        }


        return 0;
    }

    /**
     * Shows the circle join dialog and reports a statistic only when isValid is 0 (a missing key
     * also reads as 0 through optInt), and skips both when the current user already has a
     * CircleShip of type 0 for that cleId.
     */
    private void showCircleInvite(final JSONObject cleInviteInfo) {
        if(cleInviteInfo == null){
            return;
        }
        final int isValid = cleInviteInfo.optInt("isValid");
        if(isValid == 0){
            final long cleId = JsonUtil.optLong(cleInviteInfo,"cleId");
            CircleShip myCleShip = CircleShipManager.getInstance().getCircleShipByUserIdAndCleId(AccountMgr.getInstance().getMyselfUserId(), cleId);
            if(myCleShip != null){
               if(myCleShip.f_type == 0){
                   return;
               }
            }
            // The dialog is launched by posting to the GameConfig handler rather than directly
            // from onNetEnd; the runnable reads title and content from the captured JSON.
            GameConfig.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CircleGuideDialogActivity.launch(GameConfig.getInstance().getContext(),cleInviteInfo.optString("title"),cleInviteInfo.optString("content"),"取消","加入",cleId);
                }
            });
            // Reporting runs right after posting, so it does not wait for the dialog to appear.
            Properties properties=new Properties();
            properties.put("circleId", cleId);
            EventReporter.reportWithExtras("640","23809",properties);
        }
    }
}
