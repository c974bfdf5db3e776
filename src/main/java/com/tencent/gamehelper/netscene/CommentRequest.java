/*
 * Sends a new comment, or a reply to an existing comment, to the comment server. The address comes
 * from serverUrl plus a path that depends on isReply. The form parameters combine the comment body
 * with account, game and device details. The platform account captured at construction decides the
 * login parameters, while the account and game read when the parameters are built fill the thrdes
 * JSON field.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.mid.api.MidService;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.ui.information.comment.AccountHashUtils;
import com.tencent.gamehelper.utils.UrlConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentRequest extends CallbackNetScene {
    private String targetId;
    private String content;
    private int source;
    private String replyName;
    private long replyRoleId;
    private boolean isReply = false;
    private String replyToId;
    private AccountMgr.PlatformAccountInfo platformAccount;
    /** The comment host; a setting, so that a run can point it at another server. */
    public static String serverUrl = "https://comment.example";

    /**
     * Reply constructor: the delegated constructor sets isReply back to false, so the reply
     * fields, isReply among them, must be assigned after that call or they would be lost.
     */
    public CommentRequest(String targetId, String content, int source, String replyToId, String replyName, long replyRoleId, boolean isReply) {
        this(targetId, content, source);
        this.replyToId = replyToId;
        this.isReply = isReply;
        this.replyName = replyName;
        this.replyRoleId = replyRoleId;
    }

    public CommentRequest(String targetId, String content, int source) {
        this.targetId = targetId;
        this.content = content;
        this.source = source;
        // Captured once here; getRequestParams later picks the login parameters from this
        // snapshot, not from the account current at send time.
        platformAccount = AccountMgr.getInstance().getPlatformAccountInfo();
        isReply = false;
    }

    @Override
    public String getCmd2() {
        // For example, a reply with replyToId "42" gives "/article/comment/to/42"; otherwise the
        // plain comment path is used.
        if (isReply) {
            return "/article/comment/to/" + replyToId;
        }
        return "/article/comment";
    }

    @Override
    public String getUrl() {
        return serverUrl + getCmd2();
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();

        // Read again at build time, separately from the platformAccount field; without an account
        // no thrdes field is sent at all.
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (accountInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", accountInfo.userId);
                if (gameItem != null) {
                    jsonObject.put("gameId", gameItem.f_gameId);
                }
                jsonObject.put("replyName", replyName);
                jsonObject.put("replyRoleId", replyRoleId);
                params.put("thrdes", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        params.put("content", content);
        params.put("targetid", targetId);
        params.put("_method", "PUT");
        params.put("code", 0);
        params.put("source", source);
        params.put("g_tk", AccountHashUtils.getAccountHash());
        params.put("deviceid", "" + MidService.getMid(GameConfig.getInstance().getContext()));

        if (platformAccount != null) {
            // Login type 1 is sent as 0 and type 2 as 1 with the app id, access token and open id
            // for the account's uin; any other type adds no login fields.
            if (platformAccount.loginType == 1) {
                params.put("logintype", 0);
            } else if (platformAccount.loginType == 2) {
                params.put("logintype", 1);
                params.put("appid", UrlConfig.getAltUrl());
                params.put("access_token", GlobalPrefs.getInstance().getWxAccessToken(platformAccount.uin));
                params.put("openid", GlobalPrefs.getInstance().getWxOpenId(platformAccount.uin));
            }
        }

        return params;
    }

    @Override
    public String getCookies() {
        // Cookie value is "uin=o" followed by the stored account_name preference.
        return "uin=o" + GlobalPrefs.getInstance().getString("account_name") +
                "; skey=" ;
    }
}
