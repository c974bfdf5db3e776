/*
 * Fetches the account's app-wide settings and applies them to local preferences and the game
 * database. getRequestParams sends the account credentials and the last login time. When enabled,
 * it also sends the md5 saved from the previous full response. onNetEnd first writes a small group
 * of flags. If keep is 1, it then only preloads the menu icons of the selected games. Otherwise it
 * stores the new md5, limits and intervals, rebuilds the stored game list, deletes dropped games
 * with their roles, contacts and relations, re-marks the user's own games, and queues role
 * requests for own games that have no chat role recorded.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.ChatItemStyle;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.GameRoleShip;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.GameRoleShipStorage;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageLoaderHelper;
import com.tencent.gamehelper.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameSettingScene extends DeprecatedNetScene {

    /**
     * When true, the request includes the md5 that onNetEnd saved under "SCENE_MD5_" plus the
     * command path after the last non-keep response.
     */
    private boolean useMd5 = false;

    public GameSettingScene(boolean useMd5) {
        this.useMd5 = useMd5;
    }

    @Override
    public String getSceneCmd() {
        return "/game/setting";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformAccountInfo.userId);
        params.put("token", platformAccountInfo.token);
        if (useMd5) {
            // The key is "SCENE_MD5_/game/setting", the same key written after a full response
            // further down.
            params.put("md5", GlobalPrefs.getInstance().getString("SCENE_MD5_" + getSceneCmd()));
        }

        // Only read here; this class never writes that preference.
        params.put("lastLoginTime", GlobalPrefs.getInstance().getLong("KEY_OLD_LAST_LOGIN_TIME"));
        params.put("apiVersion", 5);

        return params;
    }

    @Override
    public int onNetEnd(int actionCode_, int errorCode_, String errorMsg_, JSONObject responseJson_) {
        // Failures, and responses with no JSON or no data object, return the action code unchanged
        // and touch no stored state.
        if (actionCode_ != 0 || errorCode_ != 0 || responseJson_ == null) {
            return actionCode_;
        }
        JSONObject dataObj = responseJson_.optJSONObject("data");
        if (dataObj == null) {
            return actionCode_;
        }
        LogUtil.logLong("game_setting", responseJson_.toString(), 'i');
        int keep = dataObj.optInt("keep");
        int currentGameId = dataObj.optInt("currentGameId");
        //设置默认选中的游戏ID：只有当尚未设置时才设置
        if (HostConfig.isSpecialGame()) {
            // For special hosts, the server's game id is stored only when positive and no game has
            // been selected yet (stored value 0 or below). For other hosts, the host's own game id
            // always overwrites the selection.
            if (currentGameId > 0 && UserConfigManager.getInstance().getInt("key_current_selected_game_id") <= 0) {
                UserConfigManager.getInstance().putInt("key_current_selected_game_id", currentGameId);
            }
        } else {
            UserConfigManager.getInstance().putInt("key_current_selected_game_id", HostConfig.gameId);
        }

        // These three flags default to true when the key is absent, and they are written before
        // the keep check, so both paths update them.
        GlobalPrefs.getInstance().putBoolean("KEY_NEEDCATEGORY2", dataObj.optBoolean("needCategory2", true));
        GlobalPrefs.getInstance().putBoolean("KEY_NEEDCATEGORY6", dataObj.optBoolean("needCategory6", true));
        GlobalPrefs.getInstance().putBoolean("KEY_NEEDUPDATE", dataObj.optBoolean("needUpdate", true));

        // An empty or missing URL leaves the previously stored value in place.
        String webUrl = dataObj.optString("steamAuthUrl");
        if (!TextUtils.isEmpty(webUrl)) {
            GlobalPrefs.getInstance().putString("STEAM_BIND_URL", webUrl);
        }

        // Written only when the key is present: a value of 1 stores true and anything else stores
        // false.
        if (dataObj.has("snp")) {
            int snp = dataObj.optInt("snp");
            GlobalPrefs.getInstance().putBoolean("STEAM_BING_USEPROXY", snp == 1);
        }

        // Stored whenever the key is present, even as an empty string.
        if (dataObj.has("xp")) {
            String xp = dataObj.optString("xp");
            GlobalPrefs.getInstance().putString("WEBVIE_PROXY_ADDRESS", xp);
        }

        // With keep equal to 1, nothing below is applied: the md5, limits, intervals and game
        // tables keep their previous values, and no role requests are queued. Only the icons
        // already saved in each selected game's menu config are preloaded.
        if (keep == 1) {
            //保留之前的配置
            List<GameItem> gameItems = GameManager.getInstance().getSelectedGameList();
            if (gameItems == null) {
                return 0;
            }
            JSONArray jsonArray;
            // A game whose menu config is not a JSON array, or holds a non-object entry, is
            // skipped at that point by the empty catch. Loading continues with the next game.
            for (GameItem gameItem : gameItems) {
                try {
                    jsonArray = new JSONArray(gameItem.f_menuConfig);
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject json = jsonArray.getJSONObject(index);
                        String menuIconUrl = json.optString("icon", "");
                        String menuHightLightIconUrl = json.optString("icon2", "");
                        ImageLoaderHelper.getInstance().preloadImage(menuIconUrl);
                        ImageLoaderHelper.getInstance().preloadImage(menuHightLightIconUrl);
                    }
                } catch (Exception ignored) {
                }
            }
            return 0;
        }
        // A missing md5 stores an empty string, so the next md5-enabled request sends "".
        String md5 = dataObj.optString("md5");
        GlobalPrefs.getInstance().putString("SCENE_MD5_" + getSceneCmd(), md5);

        JSONObject chatStyleJson = dataObj.optJSONObject("chatStyle");
        if (chatStyleJson != null) {
            ChatItemStyle.get().save(chatStyleJson);
        }

        // The stored value is one more than the server's, e.g. the default 5 becomes 6. A zero or
        // negative value keeps the old preference.
        int maxUinCount = dataObj.optInt("maxUinCount", 5);
        if (maxUinCount > 0) {
            GlobalPrefs.getInstance().putInt("max_small_uin_num", maxUinCount + 1);
        }

        int maxChatRoleNum = dataObj.optInt("maxChatRoleCount", 4);
        if (maxChatRoleNum > 0) {
            GlobalPrefs.getInstance().putInt("MAX_CHAT_ROLE_NUM", maxChatRoleNum);
        }

        int momentAtMax = dataObj.optInt("momentAtMax", 3);
        if (momentAtMax > 0) {
            GlobalPrefs.getInstance().putInt("MOMENT_AT_MAX_SIZE", momentAtMax);
        }

        // The server sends seconds, which are stored as milliseconds: the default 30 becomes
        // 30000. A result of zero or less leaves the old value.
        long heatbeat = JsonUtil.optLong(dataObj, "heartbeatInterval", 30L);
        heatbeat *= 1000;
        if (heatbeat > 0) {
            GlobalPrefs.getInstance().putLong("HEARTBEAT_INTERVAL", heatbeat);
        }

        // Same seconds-to-milliseconds conversion: the default 150 becomes 150000.
        long delayCloseTcp = JsonUtil.optLong(dataObj, "delayCloseTcp", 150L);
        delayCloseTcp *= 1000;
        if (delayCloseTcp > 0) {
            GlobalPrefs.getInstance().putLong("DELAYCLOSETCP", delayCloseTcp);
        }

        long friendInterval = JsonUtil.optLong(dataObj, "friendInterval", 30L);
        friendInterval *= 1000;
        if (friendInterval > 0) {
            GlobalPrefs.getInstance().putLong("FRIENDINTERVAL", friendInterval);
        }

        long recommendUserInterval = JsonUtil.optLong(dataObj, "recommendUserInterval", 3L);
        recommendUserInterval *= 1000;
        if (recommendUserInterval > 0) {
            GlobalPrefs.getInstance().putLong("RECOMMEND_USER_INTERVAL", recommendUserInterval);
        }

        // A missing key stores 0, overwriting any previous value.
        int wifiAutoUpdate = dataObj.optInt("wifiAutoUpdate");
        GlobalPrefs.getInstance().putInt("WIFI_AUTO_UPDATE", wifiAutoUpdate);

        JSONArray reasonArray = dataObj.optJSONArray("reportReason");
        if (reasonArray != null) {
            // Each reason is followed by an underscore, e.g. ["a","b"] becomes "a_b_". An empty
            // array yields "_" because optString(0) returns "".
            String reason = reasonArray.optString(0) + "_";
            for (int index = 1; index < reasonArray.length(); index++) {
                reason += (reasonArray.optString(index) + "_");
            }
            GlobalPrefs.getInstance().putString("REPORT_REASON", reason);
        }

        // A missing value stores 0. maxAppFriend below falls back to 100 instead.
        int maxGroupMember = dataObj.optInt("maxGroupMember");
        GlobalPrefs.getInstance().putInt("INVOKE_GROUP_MAX_MEMBERS", maxGroupMember);

        int maxAppFriend = dataObj.optInt("maxAppFriend", 100);
        GlobalPrefs.getInstance().putInt("MAX_APPFRIEND_NUM", maxAppFriend);

        JSONArray jsonArr;
        jsonArr = dataObj.optJSONArray("momentWordLimit");
        // Both bounds are written only when the array has at least two entries; otherwise the old
        // limits stay.
        if (jsonArr != null && jsonArr.length() > 1) {
            int min = jsonArr.optInt(0);
            int max = jsonArr.optInt(1);
            GlobalPrefs.getInstance().putInt("MIN_MOMENT_WORD_NUM", min);
            GlobalPrefs.getInstance().putInt("MAX_MOMENT_WORD_NUM", max);
        }

        //cookie域名
        jsonArr = dataObj.optJSONArray("cookieDomain");
        // An absent or empty array clears the stored domains to "" rather than keeping the old
        // list.
        if (jsonArr != null && jsonArr.length() > 0) {
            GlobalPrefs.getInstance().putString("COOKIEDOMAIN_ARRAY", jsonArr.toString());
        } else {
            GlobalPrefs.getInstance().putString("COOKIEDOMAIN_ARRAY", "");
        }

        //作品 评论字数限制
        jsonArr = dataObj.optJSONArray("commentWordLimit");
        if (jsonArr != null && jsonArr.length() > 1) {
            GlobalPrefs.getInstance().putInt("MOMENT_COMMENT_MIN_LIMIT_LENGTH", jsonArr.optInt(0));
            GlobalPrefs.getInstance().putInt("MOMENT_COMMENT_MAX_LIMIT_LENGTH", jsonArr.optInt(1));
        }

        //视频动态限制时间
        jsonArr = dataObj.optJSONArray("vidDurLimit");
        // At least two entries are required. With exactly two, optInt(2) yields 0, and that 0 is
        // stored as the size.
        if (jsonArr != null && jsonArr.length() > 1) {
            GlobalPrefs.getInstance().putInt("MOMENT_VIDEO_SHORT_DURATION", jsonArr.optInt(0));
            GlobalPrefs.getInstance().putInt("MOMENT_VIDEO_LIMIT_DURATION", jsonArr.optInt(1));
            GlobalPrefs.getInstance().putInt("MOMENT_VIDEO_LIMIT_SIZE", jsonArr.optInt(2));
            TLog.d("AAA", "shortTime=" + jsonArr.optInt(0) + " limitTime=" + jsonArr.optInt(1));
        }

        int useSngApm = dataObj.optInt("useSNGAPM", 1);
        GlobalPrefs.getInstance().putInt("USE_SNGAPM", useSngApm);

        //文章动态配置
        GlobalPrefs.getInstance().putString("MOMENT_ARTICLE_CONFIG", dataObj.optString("momentArticle"));
        //在线状态配置
        GlobalPrefs.getInstance().putString("ONLINE_STATUS_CONFIG", dataObj.optString("onlineStatus"));
        //动态文章list模板
        GlobalPrefs.getInstance().putInt("MOMENT_UI_TYPE", dataObj.optInt("momentUIType"));
        //视频播放器配置
        GlobalPrefs.getInstance().putInt("MOMENT_VIDEO_PLAY_TYPE", dataObj.optInt("momentVideoPlayType"));

        //游戏列表
        JSONArray gameArr = dataObj.optJSONArray("games");
        // An absent or empty games array skips the whole rebuild and deletion step, so the stored
        // games stay as they were.
        if (gameArr != null && gameArr.length() > 0) {
            List<GameItem> updateGameList = new ArrayList<>();
            for (int index = 0; index < gameArr.length(); index++) {
                try {
                    JSONObject gameObj = gameArr.getJSONObject(index);
                    // The stored row for this id is reused so fields not set below, such as
                    // f_gameConfig, carry over. A missing "id" throws, and the outer catch skips
                    // this entry.
                    GameItem gameItem = GameStorage.getInstance().getItemByGameId(gameObj.getInt("id"));
                    if (gameItem == null) {
                        gameItem = new GameItem();
                    }
                    String menuConfig = gameObj.optString("menuInfo", "[]");
                    // 解析失败时使用空菜单
                    String newMenuConfig = "[]";
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(menuConfig);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            String menuIconUrl = json.optString("icon", "");
                            String menuHightLightIconUrl = json.optString("icon2", "");
                            ImageLoaderHelper.getInstance().preloadImage(menuIconUrl);
                            ImageLoaderHelper.getInstance().preloadImage(menuHightLightIconUrl);

                            int type = json.optInt("type", 0);
                            // Entries of this type always have buttonId overwritten with 0 before
                            // the menu is re-serialised into newMenuConfig.
                            if (type == 10010) {
                                json.put("buttonId", 0);
                            }
                        }
                        newMenuConfig = jsonArray.toString();
                    } catch (Exception e) {
                        jsonArray = null;
                    }

                    //如果玩法配置发生了变化，那么需要更新玩法配置
                    String gameConfig = gameItem.f_gameConfig;
                    JSONObject gameConfigJsonObj = null;
                    if (gameConfig != null) {
                        try {
                            gameConfigJsonObj = new JSONObject(gameConfig);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    boolean needUpdateGameConfig = false;
                    boolean fhasMenu = gameObj.optBoolean("menu");
                    // Keys of the saved game config that match no menu buttonId are removed. For
                    // example, config {"a":1,"b":2} with buttonIds ["a"] drops "b". Menu entries
                    // without a buttonId are skipped by the catch.
                    if (fhasMenu && gameConfigJsonObj != null && jsonArray != null && jsonArray.length() > 0) {
                        List<String> buttonIds = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object;
                            try {
                                object = jsonArray.getJSONObject(i);
                                buttonIds.add(object.getString("buttonId"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Keys are copied into a list first so the object is not modified while
                        // its key iterator is still in use.
                        List<String> gameConfigKeyList = new ArrayList<>();
                        Iterator<String> iterator = gameConfigJsonObj.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            gameConfigKeyList.add(key);
                        }
                        for (String key : gameConfigKeyList) {
                            //说明该玩法在新的游戏列表中已经被去掉了，需要在老的玩法配置中删除该项目
                            if (!buttonIds.contains(key)) {
                                needUpdateGameConfig = true;
                                gameConfigJsonObj.remove(key);
                            }
                        }
                        // f_gameConfig is rewritten only when at least one key was removed.
                        if (needUpdateGameConfig) {
                            gameItem.f_gameConfig = gameConfigJsonObj.toString();
                        }
                    }

                    gameItem.f_gameName = gameObj.optString("name", "");
                    gameItem.f_gameLogo = gameObj.optString("icon", "");
                    gameItem.f_bigGameLogo = gameObj.optString("icon2", "");
                    gameItem.f_gameId = gameObj.optInt("id");
                    gameItem.f_chat = gameObj.optBoolean("chat");
                    gameItem.f_role = gameObj.optBoolean("role");
                    gameItem.f_menu = fhasMenu;
                    gameItem.f_menuConfig = newMenuConfig;
                    gameItem.f_slideConfig = gameObj.optString("sideInfo", "");
                    gameItem.f_friendMenuConfig = gameObj.optString("friendMenu", "");
                    gameItem.f_background = gameObj.optString("background");
                    // The order is the index in the server array, so entries skipped by the catch
                    // leave gaps in the numbering.
                    gameItem.f_order = index;
                    gameItem.f_param = gameObj.optString("param", "");
                    gameItem.f_chatText = gameObj.optString("chatText", "");
                    gameItem.f_parentContactOrder = gameObj.optString("chatMenu", "");
                    gameItem.f_shortDesc = gameObj.optString("shortDesc", "");
                    gameItem.f_urlParam = gameObj.optString("urlParam", "");
                    gameItem.f_isGather = gameObj.optInt("isGather");
                    gameItem.f_gatherGameIds = gameObj.optString("gatherGameIds");
                    gameItem.initGameType();
                    // Every game from the server starts as selected. The myGameIds step below
                    // resets the flags if that list has any valid ids.
                    gameItem.f_isSelected = true;
                    updateGameList.add(gameItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 对比新旧列表, 清空已被删除的游戏及会话角色
            List<GameItem> oldGameList = GameStorage.getInstance().getAllItem();
            List<GameItem> removeGameList = new ArrayList<>();
            // Removal is computed only when both lists are non-empty. If every server entry failed
            // to parse, nothing is deleted.
            if (oldGameList != null && oldGameList.size() > 0 && updateGameList != null && updateGameList.size() > 0) {
                Set<Integer> gameIds = new HashSet<>();
                for (GameItem gameItem : updateGameList) {
                    gameIds.add(gameItem.f_gameId);
                }
                for (GameItem gameItem : oldGameList) {
                    if (gameIds.contains(gameItem.f_gameId)) {
                        continue;
                    }
                    removeGameList.add(gameItem);
                }
            }
            GameStorage.getInstance().addOrUpdateList(updateGameList);
            // Each dropped game is cleaned up in this order: roles, then each role's contacts and
            // friendships, then all contacts and server links for that game id. The game rows
            // themselves are deleted last.
            if (removeGameList.size() > 0) {
                // 删除多余的游戏及相关数据
                for (GameItem gameItem : removeGameList) {
                    // 删除角色
                    List<Role> roleList = RoleManager.getInstance().getAccountsByGameId(gameItem.f_gameId);
                    if (roleList != null && roleList.size() > 0) {
                        for (Role role : roleList) {
                            // Each account role expands to every role with the same game id and
                            // uin. Their contacts and friendships are deleted before the roles
                            // themselves.
                            List<Role> roles = RoleManager.getInstance().getRoleByGameIdAndUin(gameItem.f_gameId, role.f_uin);
                            if (roles != null && roles.size() > 0) {
                                for (Role awRole : roles) {
                                    // 删除联系人
                                    List<Contact> contacts = ContactManager.getInstance().getContactByRole(awRole);
                                    if (contacts != null && contacts.size() > 0) {
                                        ContactStorage.getInstance().delList(contacts, false);
                                    }
                                    // 删除关系
                                    List<RoleFriendShip> roleFriendShipList = RoleFriendShipManager.getInstance().getShipByRole(awRole.f_roleId);
                                    if (roleFriendShipList != null && roleFriendShipList.size() > 0) {
                                        RoleFriendShipStorage.getInstance().delList(roleFriendShipList);
                                    }
                                }
                                RoleStorage.getInstance().delList(roles, false);
                            }
                        }
                        RoleStorage.getInstance().delList(roleList, false);
                    }

                    // 删除该游戏的所有联系人
                    List<Contact> nobodyContactList = ContactManager.getInstance().getAllContact(gameItem.f_gameId);
                    if (nobodyContactList != null && nobodyContactList.size() > 0) {
                        ContactStorage.getInstance().delList(nobodyContactList, false);
                    }

                    // 删除游戏区服
                    List<GameRoleShip> shipList = GameRoleShipStorage.getInstance().getShipByGameId(gameItem.f_gameId);
                    if (shipList != null && shipList.size() > 0) {
                        GameRoleShipStorage.getInstance().delList(shipList);
                    }
                }

                // 删除游戏
                GameStorage.getInstance().delList(removeGameList);
            }
        }
        // 我的游戏
        List<GameItem> items = GameManager.getInstance().getAllGameByOrder();
        JSONArray jsonArray = dataObj.optJSONArray("myGameIds");
        Set<Integer> gameidSet = new HashSet<>();
        // Ids of zero or below are ignored, and duplicates collapse in the set.
        if (jsonArray != null) {
            int myGameId = 0;
            for (int index = 0; index < jsonArray.length(); index++) {
                myGameId = jsonArray.optInt(index);
                if (myGameId > 0) {
                    gameidSet.add(myGameId);
                }
            }
        }
        // 设置选中和取消选中db相应字段的值
        if (gameidSet.size() > 0) {
            List<GameItem> oldGameList = GameStorage.getInstance().getAllItem();
            Map<Integer, GameItem> oldGames = new HashMap<>();
            // All stored games are first deselected, then only those in the set are reselected.
            // Ids with no stored game are ignored.
            for (GameItem gameItem : oldGameList) {
                gameItem.f_isSelected = false;
                oldGames.put(gameItem.f_gameId, gameItem);
            }
            for (Integer id : gameidSet) {
                GameItem gameItem = oldGames.get(id);
                if (gameItem != null) {
                    gameItem.f_isSelected = true;
                }
            }
            GameStorage.getInstance().addOrUpdateList(oldGameList);
        }
        GameManager.getInstance().updateGames();

        //取排序中最后一个属于我的游戏的游戏ID，没有则为0
        int selectedRoleId = 0;
        if (items != null) {
            for (GameItem gameItem : items) {
                if (gameidSet.contains(gameItem.f_gameId)) {
                    selectedRoleId = gameItem.f_gameId;
                }
            }
        }

        if (items != null) {
            for (GameItem item : items) {
                if (gameidSet.contains(item.f_gameId)) {
                    // Requests go out only for "my games" with no chat role recorded (0) for the
                    // current user. Chat games get a ChatRolesScene, and role-only games get a
                    // RolesScene.
                    int hasRole = GlobalPrefs.getInstance().getInt("KEY_HAS_CHATROLE_" + CommonUtils.getCurrentUserId() + "_" + item.f_gameId);
                    if (hasRole == 0) {
                        if (item.f_chat) {
                            // 游戏10012会话时额外请求角色
                            if (item.f_gameId == 10012) {
                                RolesScene rolesScene = new RolesScene(item.f_gameId, item.f_gameName);
                                NetSceneQueue.getInstance().sendAsync(rolesScene);
                            }

                            // The second argument is true only for the game picked as
                            // selectedRoleId above.
                            ChatRolesScene netScene = new ChatRolesScene(item.f_gameId, item.f_gameId == selectedRoleId, true);
                            NetSceneQueue.getInstance().sendAsync(netScene);
                        } else if (item.f_role) {
                            RolesScene netScene = new RolesScene(item.f_gameId, item.f_gameName);
                            NetSceneQueue.getInstance().sendAsync(netScene);
                        }
                    }
                }
            }
        }
        // A processed response returns 0 whatever the action code was.
        return 0;
    }
}
