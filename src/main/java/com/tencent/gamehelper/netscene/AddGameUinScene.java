/*
 * Binds a game account (uin) to the signed-in user through "/user/addgameuin" and, on success,
 * stores the matching Role locally and refreshes the server-side lists. The constructor fills the
 * request map and keeps gameId, uin and accountType in fields, because onNetEnd needs them after
 * the reply. onNetEnd saves the role through RoleStorage, then sends ChatRolesScene or RolesScene
 * depending on the game's flags, and sends GameUinScene only from that request's callback, so the
 * uin list is reloaded after the role list. Account type 2 also stores the tokens from the reply
 * in GlobalPrefs.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.utils.AppSessionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddGameUinScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();
    private int gameId;
    private String uin;
    private int accountType;

    /**
     * With no platform account the map stays empty and gameId, uin and accountType keep their
     * defaults of 0, null and 0, so onNetEnd then sets no f_uin on the role.
     */
    public AddGameUinScene(int gameId, String uin, String key, String skey, boolean force, int accountType) {

        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        if (account != null) {
            params.put("userId", account.userId);
            params.put("token", account.token);
            params.put("gameId", gameId + "");
            params.put("uin", uin + "");
            this.accountType = accountType;
            this.gameId = gameId;
            this.uin = uin;
            // 1: QQ login, 2: WeChat login
            if (accountType == 1) {
                // The key argument is sent as "key" for type 1 but as "code" for type 2. Any other
                // type sends neither a key nor a loginType.
                params.put("key", key);
                params.put("skey", skey);
                params.put("loginType","qq");
            } else if (accountType == 2) {
                params.put("loginType","wx");
                params.put("code",key);
            }
            if (force) {
                params.put("force", "on");
            }
        }
    }

    @Override
    public String getSceneCmd() {
        return "/user/addgameuin";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int reqErrorCode, int errorCode, String errorMsg, JSONObject responseObj) {
        if (reqErrorCode == 0) {
            if (errorCode == 0) {
                // Reuses a stored role for the same game and uin, so addOrUpdate replaces it
                // instead of adding a second row. f_roleId is set to -1L in both cases.
                Role role = RoleManager.getInstance().getAccountByGameIdAndUin(gameId, uin);
                if (role == null) {
                    role = new Role();
                }
                role.f_gameId = gameId;
                role.f_roleId = -1L;
                role.f_gameName = GameManager.getInstance().getGameNameById(gameId);
                role.f_accountType = accountType;
                JSONObject data = responseObj.optJSONObject("data");
                if (data != null) {
                    role.f_uuid = data.optString("uuid");
                }

                if (accountType == 1) {
                    role.f_uin = uin;
                } else if (accountType == 2) {
                    // For type 2 the uin comes from the reply, not the constructor, and the access
                    // token, refresh token and open id are stored keyed by that uin.
                    if (data != null) {
                        role.f_uin = data.optString("uin");
                        role.f_roleName = data.optString("nickname");
                        role.f_roleIcon = data.optString("icon");
                        GlobalPrefs.getInstance().putWxAccessToken(role.f_uin, data.optString("accessToken"));
                        GlobalPrefs.getInstance().putWxRefreshToken(role.f_uin, data.optString("refreshToken"));
                        GlobalPrefs.getInstance().putWxOpenId(role.f_uin,data.optString("appOpenid"));
                    }
                }

                //保存
                RoleStorage.getInstance().addOrUpdate(role);

                GameItem item = GameStorage.getInstance().getItemByGameId(gameId);
                if (item != null) {
                    // f_chat is checked before f_role, so a game with both flags only gets
                    // ChatRolesScene. The callback ignores its result codes, so GameUinScene is
                    // sent after the role request whether that request succeeded or not.
                    if (item.f_chat) {
                        ChatRolesScene chatRoleScene = new ChatRolesScene(item.f_gameId, true, true);
                        chatRoleScene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(int errCode, int serverCode, String msg, JSONObject jstr, Object parseArg) {
                                GameUinScene gameUinScene = new GameUinScene(gameId);
                                SceneCenter.getInstance().sendAsync(gameUinScene);
                            }
                        });
                        SceneCenter.getInstance().sendAsync(chatRoleScene);
                    } else if (item.f_role) {
                        RolesScene rolesScene = new RolesScene(item.f_gameId, item.f_gameName);
                        rolesScene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(int errCode, int serverCode, String msg, JSONObject jstr, Object parseArg) {
                                GameUinScene gameUinScene = new GameUinScene(gameId);
                                SceneCenter.getInstance().sendAsync(gameUinScene);
                            }
                        });
                        SceneCenter.getInstance().sendAsync(rolesScene);
                    } else {
                        GameUinScene gameUinScene = new GameUinScene(gameId);
                        SceneCenter.getInstance().sendAsync(gameUinScene);
                    }
                }
            }
            // This check is separate from the success branch: server code -30009 skips the role
            // save but still reloads the uin list.
            if (errorCode == -30009) {
                GameUinScene gameUinScene = new GameUinScene(gameId);
                SceneCenter.getInstance().sendAsync(gameUinScene);
            }
            // Runs for any server code once the transport succeeded, including server-side
            // failures.
            if (accountType == 2) {
                AppSessionUtils.showLoginIfNeeded();
            }
        }
        return 0;
    }
}
