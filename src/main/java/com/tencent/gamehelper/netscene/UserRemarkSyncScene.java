/*
 * Downloads the user's remarks on other users and on roles and makes the local stores match the
 * reply. Each remark in the reply is added or updated, and each locally stored remark whose id is
 * absent from the reply is deleted. User remarks and role remarks go through the same steps in two
 * independent blocks, each skipped when its object is missing from the reply. A failed request
 * shows the server message as a short toast.
 */
package com.tencent.gamehelper.netscene;

import android.widget.Toast;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RemarkManager;
import com.tencent.gamehelper.model.RoleRemarkItem;
import com.tencent.gamehelper.model.UserRemarkItem;
import com.tencent.gamehelper.storage.RoleRemarkStorage;
import com.tencent.gamehelper.storage.UserRemarkStorage;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UserRemarkSyncScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<String, Object>();

    public UserRemarkSyncScene() {
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        // With no account info, the request goes out without a user id.
        if (info != null) {
            params.put("userId", info.userId);
        }
    }

    public String getSceneCmd() {
        return "/user/getremarks";
    }

    protected Map<String, Object> getRequestParams() {
        return params;
    }

    protected int onNetEnd(int respCode, int errorCode, String message, JSONObject jData)
    {
        // Only the success path syncs anything; any non-zero code instead shows the server's
        // message as a short toast.
        if(respCode == 0 && errorCode == 0)
        {
            if (jData != null) {
                JSONObject data = jData.optJSONObject("data");
                if (data != null) {
                    // 用户备注
                    JSONObject jsonUserRemark = data.optJSONObject("userRemarks");
                    // A missing userRemarks object leaves user remarks untouched, whereas an empty
                    // object deletes all of them because no id survives the comparison below.
                    if (jsonUserRemark != null) {
                        // The local list is read before the upsert, so it holds what was stored
                        // before this sync.
                        List<UserRemarkItem> allUserRemark = RemarkManager.getInstance().getAllUserRemarkItem();
                        Set<Long> userIds = new HashSet<>();
                        List<UserRemarkItem> userRemarkItems = new ArrayList<>();
                        // Each key is a user id as a string, and its value is the remark text.
                        Iterator<String> iterator = jsonUserRemark.keys();
                        while(iterator.hasNext()) {
                            String userId = iterator.next();
                            String remark = jsonUserRemark.optString(userId);
                            long longUserId = JsonUtil.parseLong(userId);
                            // Reusing the stored item keeps its other fields; only the id and
                            // remark are overwritten.
                            UserRemarkItem userRemarkItem = RemarkManager.getInstance().getUserItemByUserId(longUserId);
                            if (userRemarkItem == null) {
                                userRemarkItem = new UserRemarkItem();
                            }
                            userRemarkItem.f_userId = longUserId;
                            userRemarkItem.f_remark = remark;
                            userRemarkItems.add(userRemarkItem);
                            // Collects the ids present in the reply, used below to find stale
                            // local entries.
                            userIds.add(longUserId);
                        }
                        // All parsed remarks are written in one batch after the loop.
                        UserRemarkStorage.getInstance().addOrUpdateList(userRemarkItems);

                        List<Long> deleteUserIds = new ArrayList<>();
                        Set<Long> oldUserIds = new HashSet<>();

                        if (allUserRemark != null && allUserRemark.size() > 0) {
                            for (UserRemarkItem userRemarkItem : allUserRemark) {
                                oldUserIds.add(userRemarkItem.f_userId);
                            }
                        }

                        // Ids stored before the sync but missing from the reply are marked for
                        // removal; for example, stored {1,2,3} and reply {2,3} deletes 1.
                        for (long userId : oldUserIds) {
                            if (!userIds.contains(userId)) {
                                deleteUserIds.add(userId);
                            }
                        }
                        // The delete call is made only when something needs removing.
                        if (deleteUserIds.size() > 0) {
                            RemarkManager.getInstance().delUserItemList(deleteUserIds);
                        }
                    }

                    // 本角色备注
                    JSONObject jsonRoleRemark = data.optJSONObject("roleRemarks");
                    // Runs the same add, update and delete sync as above for role remarks keyed by
                    // role id, independent of whether user remarks were present.
                    if (jsonRoleRemark != null) {
                        List<RoleRemarkItem> allRoleRemark = RemarkManager.getInstance().getAllRoleRemarkItem();
                        Set<Long> roleIds = new HashSet<>();
                        List<RoleRemarkItem> roleRemarkItems = new ArrayList<>();
                        Iterator<String> iterator = jsonRoleRemark.keys();
                        while(iterator.hasNext()) {
                            String roleId = iterator.next();
                            String remark = jsonRoleRemark.optString(roleId);
                            long longRoleId = JsonUtil.parseLong(roleId);
                            // As with users, a stored item is reused so only its id and remark
                            // change.
                            RoleRemarkItem roleRemarkItem = RemarkManager.getInstance().getRoleItemByRoleId(longRoleId);
                            if (roleRemarkItem == null) {
                                roleRemarkItem = new RoleRemarkItem();
                            }
                            roleRemarkItem.f_roleId = longRoleId;
                            roleRemarkItem.f_remark = remark;
                            roleRemarkItems.add(roleRemarkItem);
                            roleIds.add(longRoleId);
                        }
                        RoleRemarkStorage.getInstance().addOrUpdateList(roleRemarkItems);

                        List<Long> deleteRoleIds = new ArrayList<>();
                        Set<Long> oldRoleIds = new HashSet<>();

                        if (allRoleRemark != null && allRoleRemark.size() > 0) {
                            for (RoleRemarkItem roleRemarkItem : allRoleRemark) {
                                oldRoleIds.add(roleRemarkItem.f_roleId);
                            }
                        }

                        // Finds stale role ids; for example, stored {5,6} and reply {6} yields a
                        // delete of 5.
                        for (long userId : oldRoleIds) {
                            if (!roleIds.contains(userId)) {
                                deleteRoleIds.add(userId);
                            }
                        }
                        if (deleteRoleIds.size() > 0) {
                            RemarkManager.getInstance().delRoleItemList(deleteRoleIds);
                        }
                    }
                }
            }
        }
        else
            TGTToast.showToast(message , Toast.LENGTH_SHORT);
        return 0;
    }
}
