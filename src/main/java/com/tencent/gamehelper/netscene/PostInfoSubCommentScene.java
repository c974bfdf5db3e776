/*
 * Posts a reply to a news comment to /game/postinfosubcomment. The parameters match the top-level
 * comment request, plus friendUserId, commentId, friendRoleId and an optional replyCommentId, with
 * replyName and replyRoleId added inside thrdes. Everything, the cookie included, is set once in
 * the constructor, and getRequestParams returns that same map. No response handling is done.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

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
 * 发表回复
 */
public class PostInfoSubCommentScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<String, Object>();

    public PostInfoSubCommentScene(long iInfoId, long roleId, String commentId, String replyCommentId, long friendUserId, String replyName, long friendRoleId, String msg) {
        AccountMgr.PlatformAccountInfo platformAccount = AccountMgr.getInstance().getPlatformAccountInfo();
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        params.put("gameId", gameItem == null ? 0 : gameItem.f_gameId);
        params.put("userId", platformAccount == null ? "" : platformAccount.userId);
        params.put("iInfoId", iInfoId);
        params.put("roleId", roleId);
        params.put("message", msg);
        params.put("friendUserId", friendUserId);
        params.put("commentId", commentId);
        params.put("friendRoleId", friendRoleId);
        // A null or empty replyCommentId leaves the key out of the request.
        if(!TextUtils.isEmpty(replyCommentId))
            params.put("replyCommentId", replyCommentId);
        // 第三方信息
        if (platformAccount != null) {
            JSONObject thirdDescJson = new JSONObject();
            try {
                thirdDescJson.put("userId", platformAccount.userId);
                if (gameItem != null) {
                    thirdDescJson.put("gameId", gameItem.f_gameId);
                }

                // friendRoleId is sent twice, as a top-level param and as replyRoleId inside
                // thrdes; replyName appears only inside thrdes.
                thirdDescJson.put("replyName", replyName);
                thirdDescJson.put("replyRoleId", friendRoleId);
                params.put("thrdes", thirdDescJson.toString());

            } catch (JSONException e) {
                // A JSONException drops thrdes entirely, reply name included, while the other
                // params are still sent.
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
        // The cookie is read here during construction, not when the request is sent.
        params.put("cookie", getCookies());
    }

    @Override
    public String getSceneCmd() {
        return "/game/postinfosubcomment";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseJson) {
        return 0;
    }

    @Override
    public String getCookies() {
        String cookie;
        String id = GlobalPrefs.getInstance().getString("account_name");
        // Example: account_name "123" gives "uin=o123; skey=".
        cookie = "uin=o" + id + "; skey=";
        return cookie;
    }
}
