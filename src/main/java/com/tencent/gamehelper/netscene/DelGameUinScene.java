/*
 * Unbinds one game account through "/user/delgameuin", keeping gameId and uin in fields for
 * onNetEnd. On success the matching local Role is deleted and the game's role list is requested
 * again: as a chat role list when f_chat is set, otherwise as a role list when f_role is set.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除uin的网络接口
 */
public class DelGameUinScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();
    private int gameId;
    private String uin;

    public DelGameUinScene(int gameId, String uin){
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", account.userId);
        params.put("token", account.token);
        params.put("gameId", gameId + "");
        params.put("uin", uin + "");
        this.gameId = gameId;
        this.uin = uin;
    }

    @Override
    public String getSceneCmd() {
        return "/user/delgameuin";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int reqErrorCode, int errorCode, String errorMsg, JSONObject responseObj) {
        if(reqErrorCode == 0 && errorCode == 0){
            // When no role is stored for this game and uin, only the refresh runs.
            Role role = RoleManager.getInstance().getAccountByGameIdAndUin(gameId, uin);
            if(role != null){
                RoleStorage.getInstance().del(role);
            }

            GameItem item = GameStorage.getInstance().getItemByGameId(gameId);
            if (item != null) {
                // f_chat wins when both flags are set. With neither flag, or with no stored game
                // item, no follow-up request is sent.
                if(item.f_chat){
                    ChatRolesScene chatRoleScene = new ChatRolesScene(item.f_gameId, true, true);
                    SceneCenter.getInstance().sendAsync(chatRoleScene);
                }else if (item.f_role) {
                    RolesScene rolesScene = new RolesScene(item.f_gameId, item.f_gameName);
                    SceneCenter.getInstance().sendAsync(rolesScene);
                }
            }
        }
        return 0;
    }
}
