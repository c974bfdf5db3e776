/*
 * Fetches every game account bound to the user from "/user/alluin" (apiVersion 2) and makes local
 * storage match the reply. onNetEnd saves the returned accounts, deletes local accounts of each
 * returned game whose uin is no longer listed, removes duplicate uins per game, and finally marks
 * the returned games as selected in GameStorage. Each step queries RoleManager again, so it sees
 * the writes of the step before. Nothing local changes when the reply's data array is missing or
 * empty, and the method returns reqErrorCode.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取所有绑定帐号
 */
public class AllUinScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();
    public AllUinScene() {
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", account.userId);
        params.put("token", account.token);
        params.put("apiVersion", 2);
    }

    @Override
    public String getSceneCmd() {
        return "/user/alluin";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int reqErrorCode, int errorCode, String errorMsg, JSONObject responseObj) {
        if (reqErrorCode == 0 && errorCode == 0 && responseObj != null) {
            JSONArray rolesArray = responseObj.optJSONArray("data");
            List<Role> accounts = new ArrayList<>();
            // gameIds holds every game seen in the reply, while gameUins only holds games with a
            // non-empty uin. A game present only with empty uins therefore loses all its local
            // accounts below.
            Set<Integer> gameIds = new HashSet<>();
            Map<Integer, Set<String>> gameUins = new HashMap<>();
            if(rolesArray != null && rolesArray.length() > 0) {
                //保存新增或更新的
                for (int i = 0; i < rolesArray.length(); i++) {
                    try {
                        JSONObject obj = rolesArray.getJSONObject(i);
                        int gameId = obj.optInt("gameId");
                        String uin = obj.optString("uin");
                        gameIds.add(gameId);
                        if(!TextUtils.isEmpty(uin)) {
                            Role account = Role.parseAccount(obj);
                            accounts.add(account);

                            if(gameUins.containsKey(gameId)) {
                                gameUins.get(gameId).add(uin);
                            }else{
                                Set<String> uins = new HashSet<>();
                                uins.add(uin);
                                gameUins.put(gameId, uins);
                            }
                        }
                    }catch(Exception e){}
                }

                if(accounts.size() > 0) {
                    RoleStorage.getInstance().addOrUpdateList(accounts);
                }

                //删除
                List<Role> delAccounts = new ArrayList<>();
                // Example: reply {game 1: "a"} with local accounts "a" and "b" for game 1 puts "b"
                // into delAccounts. Games absent from the reply are never touched.
                for(int gameId : gameIds){
                    List<Role> tmps = RoleManager.getInstance().getAccountsByGameId(gameId);
                    for(Role tmp : tmps){
                        if(!gameUins.containsKey(gameId)){
                            delAccounts.add(tmp);
                        }else{
                            if(!gameUins.get(gameId).contains(tmp.f_uin)){
                                delAccounts.add(tmp);
                            }
                        }
                    }
                }
                if(delAccounts.size() > 0){
                    for(Role tmp : delAccounts){
                        // For each removed account, the entries getRoleByGameIdAndUin returns for
                        // that game and uin are deleted first; the accounts themselves follow in
                        // one delList call.
                        List<Role> roles = RoleManager.getInstance().getRoleByGameIdAndUin(tmp.f_gameId, tmp.f_uin);
                        if(roles != null && roles.size() > 0){
                            RoleStorage.getInstance().delList(roles);
                        }
                    }

                    RoleStorage.getInstance().delList(delAccounts);
                }

                //删除重复的用户账号
                List<Role> deleteRepAccounts = new ArrayList<>();
                for(int gameId : gameIds) {
                    List<Role> tmpList = RoleManager.getInstance().getAccountsByGameId(gameId);
                    Set<String> set = new HashSet<>();
                    // Keeps the first account per uin in list order and deletes later ones, so
                    // "a", "a", "b" deletes the second "a".
                    for(Role tmp : tmpList) {
                        if(set.contains(tmp.f_uin)) {
                            deleteRepAccounts.add(tmp);
                        }else {
                            set.add(tmp.f_uin);
                        }
                    }
                }
                if(deleteRepAccounts.size() > 0) {
                    RoleStorage.getInstance().delList(deleteRepAccounts);
                }
                //更新selected
                if(gameIds.size() > 0) {
                    List<GameItem> list = GameStorage.getInstance().getAllItem();
                    Map<Integer, GameItem> map = new HashMap<>();
                    // Every stored game is first unselected, and game 1001 is re-selected when
                    // isCFIP() is true. Each game in the reply is then selected, so a game not in
                    // the reply stays unselected unless it is 1001 under that condition.
                    for(GameItem item : list) {
                        item.f_isSelected = false;
                        if(GameManager.getInstance().isCFIP() && item.f_gameId == 1001) {
                            item.f_isSelected = true;
                        }
                        map.put(item.f_gameId, item);
                    }
                    for(int gameId : gameIds) {
                        GameItem item = map.get(gameId);
                        if(item != null) {
                            item.f_isSelected = true;
                        }
                    }
                    // Saves the whole list, not only the changed games, and then calls
                    // updateGames.
                    GameStorage.getInstance().addOrUpdateList(list);
                    GameManager.getInstance().updateGames();
                }
            }
        }
        return reqErrorCode;
    }
}
