/*
 * Turns role data, usually the "data" object of a JSON payload, into WebViewParams for a role
 * page, then opens it with AppSessionUtils.openWebView; the build methods return the params
 * instead. Account-aware paths parse a Role, pick a game from AccountMgr or GameManager, and
 * rewrite the URL: game type 0 through buildGameUrl with the platform uin, type 1 through
 * buildGameUrlWithOpenId with the current role's ids. The sendGameRole*, buildRoleMessage and
 * buildWebViewMessage paths use the given URL or text as is. No state is kept here; everything
 * comes from the manager singletons.
 */
package com.tencent.gamehelper.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.webview.WebViewParams;
import com.tencent.gamehelper.webview.WebViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewRoleHelper
{
    /**
     * Passes -1 so the current game from AccountMgr is used rather than a lookup by id.
     */
    public static void sendRoleMessage(JSONObject obj, String roleJob)
    {
        sendRoleMessageForGame(obj, roleJob, -1);
    }

    public static void sendRoleMessageForGame(JSONObject obj, String roleJob, int gameId)
    {
        GameItem game;
        // Stays empty when no game resolves or its type is neither 0 nor 1; the page is still
        // opened in both cases.
        String url = "";

        // A gameId of zero or below means the current game; a positive id is looked up and may
        // resolve to null.
        if (gameId <= 0) {
            game = AccountMgr.getInstance().getCurrentGameInfo();
        } else {
            game = GameManager.getInstance().getGameItemById(gameId);
        }

        try {
            // A missing "data" object gives null here, so the next optString throws and the catch
            // at the end drops the request silently.
            JSONObject data = obj.optJSONObject("data");
            String roleUrl = data.optString("roleUrl");
            // optString gives empty text for an absent key, so roleCardUrl is the fallback
            // whenever roleUrl is missing or blank.
            if (TextUtils.isEmpty(roleUrl)) {
                roleUrl = data.optString("roleCardUrl");
            }

            // A roleJob passed by the caller wins; jobName from data is used only when it is null
            // or empty.
            if (TextUtils.isEmpty(roleJob)) {
                roleJob = data.optString("jobName");
            }

            String roleId = data.optString("roleId");
            // Both a roleId and a URL are required; if either is missing the call ends and nothing
            // is opened.
            if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(roleUrl)) {
                return;
            }

            Role role = parseRole(data, roleJob);
            if (role == null) {
                return;
            }

            // The platform account uin falls back to empty when there is no account info or no
            // uin.
            AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
            String uin = "";
            if ((info != null) && (info.uin != null)) {
                uin = info.uin;
            }

            if (game != null) {
                // Type 0 builds the URL from the platform uin and the parsed role's uin, which
                // goes into the openid parameter of buildGameUrl.
                if (game.f_gameType == 0) {
                    url = buildGameUrl(game, roleUrl, uin, role.f_uin + "", role);
                } else if (game.f_gameType == 1) {
                    Role gameRole = AccountMgr.getInstance().getCurrentRole();
                    String gameUin = "";
                    String gameOpenId = "";
                    if (gameRole != null) {
                        gameUin = gameRole.f_uin;
                        gameOpenId = gameRole.f_openId;
                    }
                    url = buildGameUrlWithOpenId(game, roleUrl, gameUin, gameOpenId, role.f_openId, role);
                }
            }

            WebViewParams msg = new WebViewParams();
            msg.context = GameConfig.getInstance().getContext();
            msg.url = url;
            if (game != null) {
                msg.gameId = game.f_gameId;
            } else {
                msg.gameId = 0;
            }
            msg.openWithRole = true;
            // roleId stays the text read from data, not the parsed role's numeric id.
            msg.roleId = roleId;

            AppSessionUtils.openWebView(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Writes roleUrl and roleId into the data object of a JSON string and reuses sendRoleMessage,
     * so the current game and the jobName from data apply. A null string or a payload with no data
     * object is ignored; malformed JSON is printed and dropped.
     */
    public static void sendRoleDataMessage(String dataStr, String roleUrl, long roleId)
    {
        if (dataStr == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(dataStr);
            JSONObject data = obj.optJSONObject("data");
            if (data == null) {
                return;
            }
            data.put("roleUrl", roleUrl);
            // roleId is stored as a number, and optString later reads it back as decimal text,
            // e.g. 1024 becomes "1024".
            data.put("roleId", roleId);
            obj.put("data", data);
            sendRoleMessage(obj, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens only when buildWebViewMessage produced params.
     */
    public static void sendRoleUrlMessage(int gameId, String url, long roleId)
    {
        WebViewParams msg = buildWebViewMessage(gameId, url, roleId);
        if (msg != null) {
            AppSessionUtils.openWebView(msg);
        }
    }

    /**
     * Returns null for an empty URL or an unresolved game. The URL is used as is, without account
     * parameters, unlike the sendRoleMessage paths.
     */
    public static WebViewParams buildWebViewMessage(int gameId, String url, long roleId)
    {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Context context = GameConfig.getInstance().getContext();

        GameItem game;
        // Same rule as sendRoleMessageForGame: an id of zero or below resolves to the current
        // game.
        if (gameId <= 0) {
            game = AccountMgr.getInstance().getCurrentGameInfo();
        } else {
            game = GameManager.getInstance().getGameItemById(gameId);
        }
        if (game == null) return null;

        WebViewParams msg = new WebViewParams();
        msg.context = context;
        msg.url = url;
        msg.title = "";
        msg.gameId = game.f_gameId;
        msg.openWithRole = true;
        // Converted to decimal text, e.g. roleId 42 gives "42".
        msg.roleId = roleId + "";

        return msg;
    }

    /**
     * -1 selects the current game inside buildWebViewMessage.
     */
    public static void sendRoleUrlMessageToDefaultGame(String url, long roleId)
    {
        sendRoleUrlMessage(-1, url, roleId);
    }

    /***
     * 拼接地址，并跳转到H5页面
     * @param obj 角色数据对象
     * @param urlStr H5地址
     */
    public static void sendRoleIdMessage(JSONObject obj, String urlStr)
    {
        // There is no try block here, so a null obj or an exception from the managers reaches the
        // caller.
        JSONObject data = obj.optJSONObject("data");
        if (data == null) {
            return;
        }
        // Unlike the other account-aware paths, roleId is not required here; an absent one is sent
        // as empty text.
        String roleId = data.optString("roleId");
        String roleJob = data.optString("jobName");
        if(TextUtils.isEmpty(urlStr)) {
            return;
        }
        Role role = parseRole(data, roleJob);
        if (role == null) {
            return;
        }
        GameItem game = null;
        // Always uses the current game, because this path takes no game id.
        game = AccountMgr.getInstance().getCurrentGameInfo();

        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        String uin = "";
        if ((info != null) && (info.uin != null)) {
            uin = info.uin;
        }

        String url = "";
        if (game != null) {
            if (game.f_gameType == 0) {
                url = buildGameUrl(game, urlStr, uin, role.f_uin + "", role);
            } else if (game.f_gameType == 1) {
                Role gameRole = AccountMgr.getInstance().getCurrentRole();
                String gameUin = "";
                String gameOpenId = "";
                if (gameRole != null) {
                    gameUin = gameRole.f_uin;
                    gameOpenId = gameRole.f_openId;
                }
                url = buildGameUrlWithOpenId(game, urlStr, gameUin, gameOpenId, role.f_openId, role);
            }
        }

        WebViewParams msg = new WebViewParams();
        msg.context = GameConfig.getInstance().getContext();
        msg.url = url;
        if (game != null) {
            msg.gameId = game.f_gameId;
        } else {
            msg.gameId = 0;
        }
        msg.openWithRole = true;
        msg.roleId = roleId + "";

        AppSessionUtils.openWebView(msg);
    }
    /***
     * 拼接地址，并跳转到H5页面
     * @param data 含data字段的JSONObject
     * @param key H5地址所在的键
     * @param defaultKey data中没有key时，使用该键继续查找
     */
    public static void sendRoleMessageWithKeys(JSONObject data, String roleJob, String key, String defaultKey)
    {
        JSONObject _data = data.optJSONObject("data");
        if (_data == null) {
            return;
        }
        String raceUrl = "";
        // key wins whenever it is present, even with an empty value. That empty value then fails
        // the check below without defaultKey being tried. For example, data holding an empty
        // raceUrl and a filled roleUrl, with key raceUrl and defaultKey roleUrl, opens nothing.
        if (_data.has(key)) {
            raceUrl = _data.optString(key);
        } else if (_data.has(defaultKey)) {
            raceUrl = _data.optString(defaultKey);
        }
        String roleId = _data.optString("roleId");
        // The roleJob argument wins over the jobName in data.
        String _roleJob = TextUtils.isEmpty(roleJob) ? _data.optString("jobName") : roleJob;
        if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(raceUrl)) {
            return;
        }

        Role role = parseRole(_data, _roleJob);
        if (role == null) {
            return;
        }

        // The game comes only from AccountMgr; there is no lookup by id here.
        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();

        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        String uin = "";
        if ((info != null) && (info.uin != null)) {
            uin = info.uin;
        }

        String url = "";
        if (game != null) {
            if (game.f_gameType == 0) {
                url = buildGameUrl(game, raceUrl, uin, role.f_uin + "", role);
            } else if (game.f_gameType == 1) {
                Role gameRole = AccountMgr.getInstance().getCurrentRole();
                String gameUin = "";
                String gameOpenId = "";
                if (gameRole != null) {
                    gameUin = gameRole.f_uin;
                    gameOpenId = gameRole.f_openId;
                }
                url = buildGameUrlWithOpenId(game, raceUrl, gameUin, gameOpenId, role.f_openId, role);
            }
        }

        WebViewParams msg = new WebViewParams();
        msg.context = GameConfig.getInstance().getContext();
        msg.url = url;
        if (game != null) {
            msg.gameId = game.f_gameId;
        } else {
            msg.gameId = 0;
        }
        msg.openWithRole = true;
        msg.roleId = roleId;

        AppSessionUtils.openWebView(msg);
    }

    /**
     * Same as sendRoleMessageWithKeys with an empty fallback key.
     */
    public static void sendRoleMessageWithKey(JSONObject obj, String roleJob, String key)
    {
        sendRoleMessageWithKeys(obj, roleJob, key, "");
    }

    public static void sendGameRoleMessage(int gameId, JSONObject obj)
    {
        try {
            // getJSONObject throws when data is absent; the catch prints the error and nothing
            // opens.
            JSONObject data = obj.getJSONObject("data");
            String roleUrl = data.optString("roleUrl");
            String roleId = data.optString("roleId");
            if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(roleUrl)) {
                return;
            }

            // Looked up strictly by gameId, with no fallback to the current game; an unknown id
            // opens nothing.
            GameItem item = GameManager.getInstance().getGameItemById(gameId);
            if (item == null) {
                return;
            }

            WebViewParams msg = new WebViewParams();
            msg.context = GameConfig.getInstance().getContext();
            // roleUrl is used as given, without the account parameters that the rewrite paths add.
            msg.url = roleUrl;
            msg.title = "";
            msg.gameId = item.f_gameId;
            // The only path in this class that requests fullscreen.
            msg.isFullscreen = true;
            msg.openWithRole = true;
            msg.roleId = roleId;

            AppSessionUtils.openWebView(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendGameRoleMessageWithKeys(int gameId, JSONObject obj, String key, String defaultKey)
    {
        try {
            JSONObject data = obj.getJSONObject("data");
            String raceUrl = "";
            // Same key-then-defaultKey rule as sendRoleMessageWithKeys, but the URL found is used
            // unchanged and the game comes strictly from gameId.
            if (data.has(key)) {
                raceUrl = data.optString(key);
            } else if (data.has(defaultKey)) {
                raceUrl = data.optString(defaultKey);
            }
            String roleId = data.optString("roleId");
            if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(raceUrl)) {
                return;
            }

            GameItem item = GameManager.getInstance().getGameItemById(gameId);
            if (item == null) {
                return;
            }

            WebViewParams msg = new WebViewParams();
            msg.context = GameConfig.getInstance().getContext();
            msg.url = raceUrl;
            msg.title = "";
            msg.gameId = item.f_gameId;
            msg.openWithRole = true;
            msg.roleId = roleId;

            AppSessionUtils.openWebView(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with an empty defaultKey.
     */
    public static void sendGameRoleMessageWithKey(int gameId, JSONObject obj, String key)
    {
        sendGameRoleMessageWithKeys(gameId, obj, key, "");
    }

    /**
     * The text argument becomes the URL as is, and both it and roleId must be non-empty. A missing
     * data object or an unknown gameId opens nothing.
     */
    public static void sendGameRoleTextMessage(int gameId, JSONObject obj, String text)
    {
        try {
            JSONObject data = obj.getJSONObject("data");
            String roleId = data.optString("roleId");
            if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(text)) {
                return;
            }

            Context context = GameConfig.getInstance().getContext();

            GameItem item = GameManager.getInstance().getGameItemById(gameId);
            if (item == null) {
                return;
            }

            WebViewParams msg = new WebViewParams();
            msg.context = context;
            msg.url = text;
            msg.title = "";
            msg.gameId = item.f_gameId;
            msg.openWithRole = true;
            msg.roleId = roleId;

            AppSessionUtils.openWebView(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendRoleInfoMessage(JSONObject obj, String roleUrl)
    {
        try {
            // The URL is the roleUrl argument, not a value read from data, and jobName always
            // comes from data. A missing data object ends in a NullPointerException that is caught
            // silently.
            JSONObject data = obj.optJSONObject("data");
            String roleId = data.optString("roleId");
            String roleJob = data.optString("jobName");
            if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(roleUrl)) {
                return;
            }

            Role role = parseRole(data, roleJob);
            if (role == null) {
                return;
            }

            // Always uses the current game.
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();

            AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
            String uin = "";
            if ((info != null) && (info.uin != null)) {
                uin = info.uin;
            }

            String url = "";
            if (gameItem != null) {
                if (gameItem.f_gameType == 0) {
                    url = buildGameUrl(gameItem, roleUrl, uin, role.f_uin + "", role);
                } else if (gameItem.f_gameType == 1) {
                    Role gameRole = AccountMgr.getInstance().getCurrentRole();
                    String gameUin = "";
                    String gameOpenId = "";
                    if (gameRole != null) {
                        gameUin = gameRole.f_uin;
                        gameOpenId = gameRole.f_openId;
                    }
                    url = buildGameUrlWithOpenId(gameItem, roleUrl, gameUin, gameOpenId, role.f_openId, role);
                }
            }

            WebViewParams msg = new WebViewParams();
            msg.context = GameConfig.getInstance().getContext();
            msg.url = url;
            if (gameItem != null) {
                msg.gameId = gameItem.f_gameId;
            } else {
                msg.gameId = 0;
            }
            msg.openWithRole = true;
            msg.roleId = roleId;

            AppSessionUtils.openWebView(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Copies role fields from a flat data object; absent ints become 0 and absent strings become
     * empty through opt*. Any exception, including the NullPointerException that a null data
     * causes, makes it return null, and every caller checks for that.
     */
    public static Role parseRole(JSONObject data, String roleJob)
    {
        Role role = null;
        try {
            role = new Role();
            role.f_areaId = data.optInt("areaId");
            role.f_areaName = data.optString("areaName");
            role.f_newOriginalRoleId = data.optString("originalRoleId");
            role.f_roleIcon = data.optString("roleIcon");
            // roleId alone is read through JsonUtil.optLong instead of a JSONObject getter.
            role.f_roleId = JsonUtil.optLong(data, "roleId");
            // The job comes from the argument, not from data, so callers pass the jobName they
            // resolved.
            role.f_roleJob = roleJob;
            role.f_roleName = data.optString("roleName");
            role.f_serverId = data.optInt("serverId");
            role.f_serverName = data.optString("serverName");
            role.f_stringLevel = data.optString("level");
            role.f_uin = data.optString("uin");
            // The lowercase "openid" key fills f_openId, and "uinType" fills f_accountType.
            role.f_openId = data.optString("openid");
            role.f_accountType = data.optInt("uinType");
        } catch (Exception e) {
            role = null;
        }
        return role;
    }

    /**
     * Reads roleId and jobName from the nested data object and passes them on with raceUrl. A
     * missing data object throws inside the try and is dropped silently.
     */
    public static void sendRoleMessageFromData(JSONObject data, String raceUrl)
    {
        try {
            JSONObject _data = data.optJSONObject("data");
            String roleId = _data.optString("roleId");
            String roleJob = _data.optString("jobName");
            sendRoleMessageByParams(_data, roleId, roleJob, raceUrl);
        } catch (Exception e) {
        }
    }

    /**
     * Fixes the trailing arguments of WebViewUtil.buildUrlWithAccount to 0, false, false. Callers
     * pass the role's uin in the openid slot.
     */
    private static String buildGameUrl(GameItem gameItem, String url, String uin, String openid, Role role)
    {
        return WebViewUtil.buildUrlWithAccount(gameItem, url, uin, openid, role, 0, false, false);
    }

    /**
     * Same kind of wrapper for buildUrlWithUin. It takes the current role's uin and openId plus
     * the target role's openId.
     */
    private static String buildGameUrlWithOpenId(GameItem gameItem, String url, String uin, String openid, String roleOpenId, Role role)
    {
        return WebViewUtil.buildUrlWithUin(gameItem, url, uin, openid, roleOpenId, role, 0, false, false);
    }

    /**
     * Builds from the payload and opens in one step; exceptions from either step are printed and
     * swallowed.
     */
    public static void sendBuiltGameRoleMessage(int gameId, JSONObject data, String text)
    {
        try {
            AppSessionUtils.openWebView(buildGameRoleMessage(gameId, data, text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendBuiltGameRoleMessage, but starting from a roleId instead of a payload.
     */
    public static void sendBuiltRoleMessage(int gameId, String roleId, String text)
    {
        try {
            AppSessionUtils.openWebView(buildRoleMessage(gameId, roleId, text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static WebViewParams buildGameRoleMessage(int gameId, JSONObject data, String text)
    {
        WebViewParams msg = null;

        try {
            // getJSONObject throws when there is no data object; the catch prints it and null is
            // returned.
            JSONObject _data = data.getJSONObject("data");
            String roleId = _data.optString("roleId");
            msg = buildRoleMessage(gameId, roleId, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Returns null when roleId or text is empty, or when gameId resolves to no game. text is used
     * as the URL as is, and no title is set, unlike buildWebViewMessage.
     */
    public static WebViewParams buildRoleMessage(int gameId, String roleId, String text)
    {
        if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(text)) {
            return null;
        }

        Context context = GameConfig.getInstance().getContext();

        // Ids of zero or below get no special handling here and go straight to the lookup.
        GameItem item = GameManager.getInstance().getGameItemById(gameId);
        if (item == null) {
            return null;
        }

        WebViewParams msg = new WebViewParams();
        msg.context = context;
        msg.url = text;
        msg.gameId = item.f_gameId;
        msg.openWithRole = true;
        msg.roleId = roleId;

        return msg;
    }

    /**
     * Opens only when params were built.
     */
    private static void sendRoleMessageByParams(JSONObject data, String roleId, String roleJob, String raceUrl)
    {
        WebViewParams msg = buildRoleMessageByParams(data, roleId, roleJob, raceUrl);
        if (msg != null) {
            AppSessionUtils.openWebView(msg);
        }
    }

    /**
     * Same flow as sendRoleMessageForGame for the current game, but it returns the params instead
     * of opening them. It returns null only for a missing roleId or URL or a failed parse; a
     * missing game still yields params with an empty URL and gameId 0.
     */
    public static WebViewParams buildRoleMessageByParams(JSONObject data, String roleId, String roleJob, String raceUrl)
    {
        if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(raceUrl)) {
            return null;
        }

        Role role = parseRole(data, roleJob);
        if (role == null) {
            return null;
        }

        GameItem item = AccountMgr.getInstance().getCurrentGameInfo();

        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        String uin = "";
        if ((info != null) && (info.uin != null)) {
            uin = info.uin;
        }

        String url = "";
        if (item != null) {
            if (item.f_gameType == 0) {
                url = buildGameUrl(item, raceUrl, uin, role.f_uin + "", role);
            } else if (item.f_gameType == 1) {
                Role gameRole = AccountMgr.getInstance().getCurrentRole();
                String gameUin = "";
                String gameOpenId = "";
                if (gameRole != null) {
                    gameUin = gameRole.f_uin;
                    gameOpenId = gameRole.f_openId;
                }
                url = buildGameUrlWithOpenId(item, raceUrl, gameUin, gameOpenId, role.f_openId, role);
            }
        }

        WebViewParams msg = new WebViewParams();
        msg.context = GameConfig.getInstance().getContext();
        msg.url = url;
        if (item != null) {
            msg.gameId = item.f_gameId;
        } else {
            msg.gameId = 0;
        }
        msg.openWithRole = true;
        msg.roleId = roleId;

        return msg;
    }
}
