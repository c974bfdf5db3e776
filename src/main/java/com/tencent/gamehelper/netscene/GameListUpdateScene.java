/*
 * Submits changes to the user's game list: adding games, removing them, or a gathered add, chosen
 * by mode. Both constructors read the platform account's userId and token and join the game ids
 * into one "|"-separated string. getSceneCmd maps mode to the server path. On a successful reply,
 * onNetEnd updates the GameStorage selection flags for the same ids and asks GameManager to
 * refresh. For plain additions it also sends follow-up requests for each game's uin and roles.
 * Replies in mode 3 change nothing locally.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.storage.GameStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交游戏列表的变更：添加、删除或聚合添加
 */
public class GameListUpdateScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    /**
     * 0 means add, 2 delete and 3 gathered add, and the single-argument constructor keeps 0. Any
     * other value falls back to the add path in getSceneCmd, but onNetEnd then does nothing.
     */
    private int mode = 0;
    /**
     * Kept so that onNetEnd updates the same games the request named.
     */
    private ArrayList<Integer> gameIds;

    /**
     * 聚合提交, mode = 3
     */
    public GameListUpdateScene(ArrayList<Integer> gameIds, int mode){
        // A null or empty list returns before anything is stored, so params stay empty and mode
        // and gameIds keep their defaults.
        if (gameIds == null || gameIds.size() == 0){
            return;
        }
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformAccountInfo.userId);
        params.put("token", platformAccountInfo.token);
        // Only the gathered add sends the extra fixed cGameId of 1001.
        if (mode == 3) {
            params.put("cGameId", 1001);
        }
        StringBuilder buff = new StringBuilder();
        int i = 0 ;
        // A separator goes before every id except the first, so [3, 7, 12] becomes "3|7|12".
        for (Integer id :  gameIds){
            if (i != 0){
                buff.append("|");
            }
            buff.append(""+id);
            i++;
        }
        params.put("gameIds", buff.toString());
        this.mode = mode;
        this.gameIds = gameIds;
    }

    public GameListUpdateScene(ArrayList<Integer> gameIds) {
        if (gameIds == null || gameIds.size() ==0 ){
            return;
        }
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformAccountInfo.userId);
        params.put("token", platformAccountInfo.token);
        StringBuilder buff = new StringBuilder();
        int i = 0 ;

        for (Integer id :  gameIds){
            if (i != 0){
                buff.append("|");
            }
            buff.append(""+id);
            i++;
        }
        params.put("gameIds", buff.toString());
        this.gameIds = gameIds;
    }

    @Override
    public String getSceneCmd() {
        switch (mode){
            case 0:
                return "/user/addgames";
            case 2:
                return "/user/delgames";
            case 3:
                return "/user/addgathergames";
        }
        return "/user/addgames";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonObject) {
        // Local state changes only when both netType and errorCode are 0.
        if (netType ==0 && errorCode ==0){
            if (mode ==0 ){
                List<GameItem> items = new ArrayList<>();
                // Ids no longer found in GameStorage are skipped, so only known games are marked
                // selected.
                for (Integer gameId : gameIds){
                    GameItem gameItem = GameStorage.getInstance().getItemByGameId(gameId);
                    if (gameItem!=null){
                        gameItem.f_isSelected = true;
                        items.add(gameItem);
                    }
                }
                // Storage is written before GameManager.updateGames so that the refresh sees the
                // new flags.
                GameStorage.getInstance().updateList(items);
                GameManager.getInstance().updateGames();


                //请求每个游戏的Uin
                for (Integer gameId : gameIds){
                    GameUinScene gameUinScene = new GameUinScene(gameId);
                    SceneCenter.getInstance().sendAsync(gameUinScene);
                    GameItem item = GameStorage.getInstance().getItemByGameId(gameId);
                    if (item!=null && item.f_chat){
                        //如果支持聊天，请求一次聊天角色列表
                        ChatRolesScene chatRoleScene = new ChatRolesScene(item.f_gameId, true, true);
                        SceneCenter.getInstance().sendAsync(chatRoleScene);
                    } else if (item!=null && item.f_role) {
                        RolesScene rolesScene = new RolesScene(item.f_gameId, item.f_gameName);
                        SceneCenter.getInstance().sendAsync(rolesScene);
                    }
                }

            } else if (mode == 2) {
                // Mirrors the add branch but clears f_isSelected, and it sends no follow-up
                // requests.
                List<GameItem> items = new ArrayList<>();
                for (Integer gameId : gameIds){
                    GameItem item = GameStorage.getInstance().getItemByGameId(gameId);
                    if (item != null) {
                        item.f_isSelected = false;
                        items.add(item);
                    }
                }
                GameStorage.getInstance().updateList(items);
                GameManager.getInstance().updateGames();
            }
        }
        return 0;
    }
}
