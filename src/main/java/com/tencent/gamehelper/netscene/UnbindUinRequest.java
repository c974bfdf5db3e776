/*
 * Unbinds a uin from the account and then syncs the local role table with the uin list the server
 * returns. Returned entries are grouped by gameId; for each such game, stored roles whose uin is
 * gone are deleted along with their role info, and roles still present get their main flag and
 * icon updated. Returned uins with no stored role are added. When a game's roles changed by
 * deletion or addition, a ChatRolesScene for it is queued. Games absent from the response are not
 * touched.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnbindUinRequest extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public UnbindUinRequest(String uin) {
        // The account info is dereferenced directly, so a platform account must exist when the
        // request is built.
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", accountInfo.userId);
        params.put("token", accountInfo.token);
        params.put("uin", "" + uin);
        params.put("apiVersion", 2);
    }

    @Override
    public String getSceneCmd() {
        return "/user/unbinduin";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {
        // Any missing key or wrong type throws and is caught below, which stops the sync; changes
        // already written to storage stay.
        if (errType == 0 && errCode == 0) {
            try {
                JSONArray roleArray = responseData.getJSONArray("data");
                // Groups the returned entries by game so each game is reconciled on its own.
                Map<Integer, List<JSONObject>> map = new HashMap<>();
                for (int i = 0; i < roleArray.length(); i++) {
                    JSONObject jsonObject = roleArray.getJSONObject(i);
                    int gameId = jsonObject.getInt("gameId");
                    if (!map.containsKey(gameId)) {
                        List<JSONObject> list = new ArrayList<>();
                        list.add(jsonObject);
                        map.put(gameId, list);
                    } else {
                        List<JSONObject> list = map.get(gameId);
                        list.add(jsonObject);
                    }
                }

                Set<Integer> gameIds = map.keySet();
                for (int gameId : gameIds) {
                    boolean needRefreshChatRole = false;
                    List<Role> roleList = RoleManager.getInstance().getAccountsByGameId(gameId);
                    List<JSONObject> jsonObjects = map.get(gameId);
                    for (Role role : roleList) {
                        JSONObject roleJson = null;
                        // Matches by uin; if several entries share a uin, the last one wins.
                        for (JSONObject object : jsonObjects) {
                            String uin = object.optString("uin");
                            if (TextUtils.equals(role.f_uin, uin)) {
                                roleJson = object;
                            }
                        }
                        if (roleJson == null) {//本地有服务器端没有的过滤
                            List<Role> delList = RoleManager.getInstance().getRoleByGameIdAndUin(role.f_gameId, role.f_uin);
                            if (delList != null && delList.size() > 0) {//先删除roleinfo中包含的这个uin
                                RoleStorage.getInstance().delList(delList);
                            }
                            //再删除role中的这个uin数据
                            RoleStorage.getInstance().del(role);
                            needRefreshChatRole = true;
                        } else {//本地有服务器端也有的更新
                            // An entry lacking isMainUin or icon throws here and ends the whole
                            // sync.
                            boolean isMain = roleJson.getBoolean("isMainUin");
                            String roleIcon = roleJson.getString("icon");
                            role.f_main = isMain;
                            role.f_roleIcon = roleIcon;
                            RoleStorage.getInstance().update(role);
                        }
                    }

                    // Re-read after the deletions and updates so the add step compares against the
                    // current stored roles.
                    List<Role> dbRoleList = RoleManager.getInstance().getAccountsByGameId(gameId);
                    for (JSONObject object : jsonObjects) {//本地没有服务器端有的添加
                        Role role = null;
                        for (Role dbRole : dbRoleList) {
                            String uin = object.optString("uin");
                            if (TextUtils.equals(dbRole.f_uin, uin)) {
                                role = dbRole;
                            }
                        }

                        // Entries with an empty uin are never added.
                        if (role == null && !TextUtils.isEmpty(object.optString("uin"))) {
                            if (!object.has("gameId")) {
                                object.put("gameId", gameId);
                            }
                            Role addRole = Role.parseAccount(object);
                            RoleStorage.getInstance().add(addRole);
                            needRefreshChatRole = true;
                        }
                    }
                    if (needRefreshChatRole) {
                        //此游戏Uin信息更新后刷新关联的角色信息
                        ChatRolesScene scene = new ChatRolesScene(gameId, false, false);
                        NetSceneQueue.getInstance().sendAsync(scene);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
