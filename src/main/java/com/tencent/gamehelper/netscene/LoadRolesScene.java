/*
 * Loads every role the user has in one game from "/game/loadroles" and syncs the local role store
 * with the reply. On success it marks the game as having fetched its roles. It then parses each
 * entry into a Role stamped with its position, game id and game name, and saves the list. Finally
 * it deletes each stored role of that game whose game/uin/role key is absent from the reply. The
 * return code is passed back unchanged.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取游戏下面所有角色
 */
public class LoadRolesScene extends DeprecatedNetScene
{

    private Map<String, Object> params = new HashMap<String, Object>();
    private int gameId;
    private String gameName;

    public LoadRolesScene(int gameId, String gameName, String gameToken)
    {
        AccountMgr.PlatformAccountInfo p = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", p.userId);
        params.put("token", p.token);
        params.put("gameId", gameId);
        params.put("uin", gameToken);

        this.gameId = gameId;
        this.gameName = gameName;
    }

    @Override
    public String getSceneCmd()
    {
        return "/game/loadroles";
    }

    @Override
    protected Map<String, Object> getRequestParams()
    {
        return params;
    }

    @Override
    protected int onNetEnd(int returnCode, int errCode, String errMsg, JSONObject jsonObj)
    {
        if (returnCode == 0 && errCode == 0)
        {
            // The flag is set before parsing, so it is true even if the data array turns out to be
            // missing or malformed.
            GlobalPrefs.getInstance().putBoolean("GAME_HAS_GET_ROLE_" + gameId, true);
            List<Role> list = new ArrayList<>();
            Set<String> gameSet = new HashSet<>();

            JSONArray jsonArray;
            try
            {
                jsonArray = jsonObj.getJSONArray("data");
                int len = jsonArray.length();
                for (int i = 0; i < len; i++)
                {
                    Role role = Role.parseRole(jsonArray.getJSONObject(i));
                    if (role != null)
                    {
                        role.f_order = i;
                        role.f_gameId = gameId;
                        role.f_gameName = gameName;
                        list.add(role);

                        // The key joins game id, uin and role id with "||", so game 1001, uin 7
                        // and role 42 give "1001||7||42"; a stored role is kept only if all three
                        // match.
                        gameSet.add(role.f_gameId + "||" + role.f_uin + "||" + role.f_roleId);
                    }
                }
            }
            catch (JSONException e)
            {
                // A parse error stops the loop but keeps the roles read so far. They are still
                // saved, and the deletion pass then removes stored roles that are missing from
                // that partial set.
                e.printStackTrace();
            }
            RoleStorage.getInstance().addOrUpdateList(list);

            List<Role> gameList = RoleManager.getInstance().getRolesByGameId(gameId);
            if (gameList != null)
            {
                List<Role> deleteList = new ArrayList<>();
                for (Role role : gameList)
                {
                    if(!gameSet.contains(role.f_gameId + "||" + role.f_uin + "||" + role.f_roleId))
                    {
                        deleteList.add(role);
                    }
                }

                if (deleteList.size() > 0)
                {
                    RoleStorage.getInstance().delList(deleteList);
                }
            }

        }
        return returnCode;
    }
}
