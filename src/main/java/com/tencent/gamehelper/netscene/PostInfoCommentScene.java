/*
 * Posts a top-level comment on a news item to /game/postinfocomment. The constructor builds the
 * whole parameter map once: ids and the message, a JSON string thrdes with userId and gameId, an
 * account hash, a device id, login-type fields, and the cookie from getCookies. getRequestParams
 * returns that same map, and the response is not handled here.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.information.comment.AccountHashUtils;
import com.tencent.gamehelper.utils.UrlConfig;
import com.tencent.mid.api.MidService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表新闻评论 /game/postinfocomment
 */
public class PostInfoCommentScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<String, Object>();

    public PostInfoCommentScene(long iInfoId, long roleId, String msg) {
        AccountMgr.PlatformAccountInfo platformAccount = AccountMgr.getInstance().getPlatformAccountInfo();
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // A missing game or account falls back to gameId 0 and userId "", so building the map does
        // not fail on either.
        params.put("gameId", gameItem == null ? 0 : gameItem.f_gameId);
        params.put("userId", platformAccount == null ? "" : platformAccount.userId);
        params.put("iInfoId", iInfoId);
        params.put("roleId", roleId);
        params.put("message", msg);

        // 第三方信息
        if (platformAccount != null) {
            // thrdes is built only when there is an account; a JSONException leaves thrdes out
            // while the rest of the map is still sent.
            JSONObject thirdDescJson = new JSONObject();
            try {
                thirdDescJson.put("userId", platformAccount.userId);
                if (gameItem != null) {
                    thirdDescJson.put("gameId", gameItem.f_gameId);
                }
                params.put("thrdes", thirdDescJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("g_tk", AccountHashUtils.getAccountHash());

        params.put("deviceid", MidService.getMid(GameConfig.getInstance().getContext()) + "");
        // 登录方式
        if (platformAccount != null) {
            // loginType 1 is sent as logintype 0. loginType 2 is sent as logintype 1, plus appid
            // and the access token and openid stored for the account's uin. Other values send no
            // logintype.
            if (platformAccount.loginType == 1) {
                params.put("logintype", 0);
            } else if (platformAccount.loginType == 2) {
                params.put("logintype", 1);
                params.put("appid", UrlConfig.getAltUrl());
                params.put("access_token", GlobalPrefs.getInstance().getWxAccessToken(platformAccount.uin));
                params.put("openid", GlobalPrefs.getInstance().getWxOpenId(platformAccount.uin));
            }
        }
        // The cookie is read at construction time, not when the request is sent.
        params.put("cookie", getCookies());
    }

    @Override
    public String getSceneCmd() {
        return "/game/postinfocomment";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseJson) {
        return 0;
    }

    /**
     * Built from the stored account_name. Example: account_name "123" gives "uin=o123; skey=".
     */
    @Override
    public String getCookies() {
        String cookie;
        String id = GlobalPrefs.getInstance().getString("account_name");
        cookie = "uin=o" + id + "; skey=";
        return cookie;
    }
}
