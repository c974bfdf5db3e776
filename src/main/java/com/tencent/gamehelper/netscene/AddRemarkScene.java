/*
 * Sends a request that sets or clears a remark on a friend, chosen by user id or else by role id,
 * and keeps local remark data in step with the server's answer. The constructor builds the
 * parameter map once, getRequestParams hands that same map to the base class, and onNetEnd reads
 * it back to learn which friend and remark were sent. On success the server's lastGetRemarkTime is
 * saved to global prefs. An empty remark also deletes the cached user or role remark row.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RemarkManager;
import com.tencent.gamehelper.model.RoleRemarkItem;
import com.tencent.gamehelper.model.UserRemarkItem;
import com.tencent.gamehelper.storage.RoleRemarkStorage;
import com.tencent.gamehelper.storage.UserRemarkStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加备注
 */
public class AddRemarkScene extends DeprecatedNetScene {
    /**
     * Built once in the constructor and read again in onNetEnd, so the keys put here decide what
     * clean-up runs after the reply.
     */
    private Map<String, Object> params;

    public AddRemarkScene(long friendUserId, long friendRoleId, String remark) {
        params = new HashMap<String, Object>();

        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        if (platformAccountInfo != null) {
            params.put("userId", platformAccountInfo.userId);
        }
        // User id wins over role id: with friendUserId 0 and friendRoleId 42 only friendRoleId is
        // sent, and with both zero or less neither key is put.
        if (friendUserId > 0) {
            params.put("friendUserId", friendUserId);
        } else if (friendRoleId > 0) {
            params.put("friendRoleId", friendRoleId);
        }
        // A null remark is put as is; onNetEnd treats null and "" alike as a clear.
        params.put("remark", remark);
    }

    @Override
    public String getSceneCmd() {
        return "/user/addremarks";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int businessCode, String msg, JSONObject dataJson) {
        if (returnCode == 0 && businessCode == 0 && dataJson != null) {
            JSONObject response = dataJson.optJSONObject("data");
            if (response != null) {
                long lastGetRemarkTime = JsonUtil.getLong(response, "lastGetRemarkTime");
                GlobalPrefs.getInstance().putLong("KEY_LAST_REMARK_TIME", lastGetRemarkTime);

                // The (Long) casts below hold because the long constructor arguments were boxed to
                // Long when put into the map.
                String remark = (String) params.get("remark");
                if (TextUtils.isEmpty(remark)) {
                    Long friendUserId = (Long) params.get("friendUserId");
                    Long friendRoleId = (Long) params.get("friendRoleId");

                    // Only the key the constructor chose is present, so at most one branch runs; a
                    // friend missing from RemarkManager's cache leaves storage untouched.
                    if (friendUserId != null && friendUserId > 0) {
                        UserRemarkItem userRemarkItem = RemarkManager.getInstance().getUserItemByUserId(friendUserId);
                        if (userRemarkItem != null) {
                            List<UserRemarkItem> userRemarkItems = new ArrayList<UserRemarkItem>();
                            userRemarkItem.f_remark = "";
                            userRemarkItems.add(userRemarkItem);

                            UserRemarkStorage.getInstance().delList(userRemarkItems);
                        }
                    } else if (friendRoleId != null && friendRoleId > 0) {
                        RoleRemarkItem roleRemarkItem = RemarkManager.getInstance().getRoleItemByRoleId(friendRoleId);
                        if (roleRemarkItem != null) {
                            List<RoleRemarkItem> roleRemarkItems = new ArrayList<RoleRemarkItem>();
                            roleRemarkItem.f_remark = "";
                            roleRemarkItems.add(roleRemarkItem);

                            RoleRemarkStorage.getInstance().delList(roleRemarkItems);
                        }
                    }
                }
            }
        }
        return 0;
    }
}
