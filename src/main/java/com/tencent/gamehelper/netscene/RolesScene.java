/*
 * Fetches the current account's roles for one game from /game/roles and syncs local role storage
 * with the result. The constructor sets the per-user, per-game KEY_HAS_CHATROLE pref to 1 on the
 * first fetch, and a successful onNetEnd sets it to 2 and marks GAME_HAS_GET_ROLE for the game.
 * onNetEnd then saves the parsed roles in server order, deletes stored roles the server no longer
 * lists, and deletes duplicate stored entries that share a gameId, uin and roleId key.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RolesScene extends DeprecatedNetScene {

    private Map<String, Object> params;
    /**
     * Copied onto every parsed role together with gameId, so the saved roles carry this game's id
     * and name.
     */
    private String gameName;
    private int gameId;

    /**
     * Reads userId and token from the platform account, which must be set. Example: user 42 and
     * game 20001 use the pref key KEY_HAS_CHATROLE_42_20001. It moves from 0 to 1 only here; an
     * existing 1 or 2 is left unchanged.
     */
    public RolesScene(int gameId, String gameName) {
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        params = new HashMap<String, Object>();
        params.put("userId", account.userId);
        params.put("token", account.token);
        params.put("gameId", gameId);
        this.gameId = gameId;
        this.gameName = gameName;

        //客户端第一次向服务器拉取游戏角色时标识位
         if(GlobalPrefs.getInstance().getInt("KEY_HAS_CHATROLE_" + CommonUtils.getCurrentUserId() + "_" + gameId)==0){
           GlobalPrefs.getInstance().putInt("KEY_HAS_CHATROLE_" + CommonUtils.getCurrentUserId() + "_" + gameId,1);
          }
    }

    @Override
    public String getSceneCmd() {
        return "/game/roles";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netCode, int errCode, String errorMsg, JSONObject responseJson) {

        // Either failure returns early without touching prefs or storage, so the flag stays at 1
        // after a failed fetch.
        if (netCode != 0) {
            return netCode;
        }

        if (errCode != 0) {
            return netCode;
        }

        //拉取完成
        GlobalPrefs.getInstance().putInt("KEY_HAS_CHATROLE_" + CommonUtils.getCurrentUserId() + "_" + params.get("gameId"), 2);
        //已拉过游戏角色
        GlobalPrefs.getInstance().putBoolean("GAME_HAS_GET_ROLE_" + gameId, true);

        // roleSet collects a gameId||uin||roleId key for each parsed role, for example
        // "20001||123||456"; these keys decide which stored roles survive.
        List<Role> roles = new ArrayList<Role>();
        Set<String> roleSet = new HashSet<String>();

        // 角色信息
        try {
            // A missing data array or a bad entry throws JSONException and stops parsing. Roles
            // read before that point are still saved, and the pruning below treats all the others
            // as gone, so a missing array leaves roleSet empty and every stored role for the game
            // is deleted.
            JSONArray jsonArray = responseJson.getJSONArray("data");
            int roleCount = jsonArray.length();
            for (int i = 0; i < roleCount; i++) {
                JSONObject roleJson = jsonArray.getJSONObject(i);
                Role role = Role.parseRole(roleJson);
                if (role != null) {
                    // f_order keeps the server's list position, so roles rejected by parseRole
                    // leave gaps in the order values.
                    role.f_order = i;
                    role.f_gameId = gameId;
                    role.f_gameName = gameName;

                    roles.add(role);

                    roleSet.add(role.f_gameId + "||" + role.f_uin + "||" + role.f_roleId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Roles are saved before the stored list is read back for pruning.
        RoleStorage.getInstance().addOrUpdateList(roles);

        // A null list ends the sync after saving, with no deletions.
        List<Role> roleList = RoleManager.getInstance().getRolesByGameId(gameId);

        if (roleList == null) {
            return netCode;
        }

        List<Role> deleteRoleList = new ArrayList<Role>();

        // First pass: stored roles for this game whose key is not in the response are deleted.
        // roleList still holds them, so the second pass walks those entries too.
        for (Role role : roleList) {
            if (!roleSet.contains(role.f_gameId + "||" + role.f_uin + "||" + role.f_roleId)) {
                deleteRoleList.add(role);
            }
        }

        if (deleteRoleList.size() > 0) {
            RoleStorage.getInstance().delList(deleteRoleList);
        }

        // roleSet is reset because it now tracks keys already seen in storage instead of keys from
        // the response. The first role with each key is kept and each later one is deleted; for
        // example, two stored entries for "20001||123||456" lose the second.
        roleSet = new HashSet<String>();
        deleteRoleList = new ArrayList<Role>();

        for (Role role : roleList) {
            if (roleSet.contains(role.f_gameId + "||" + role.f_uin + "||" + role.f_roleId)) {
                deleteRoleList.add(role);
            } else {
                roleSet.add(role.f_gameId + "||" + role.f_uin + "||" + role.f_roleId);
            }
        }

        if (deleteRoleList.size() > 0) {
            RoleStorage.getInstance().delList(deleteRoleList);
        }

        // netCode is 0 on this path.
        return netCode;
    }
}
