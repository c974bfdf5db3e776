/*
 * Holds the state that comment views share for one feed: the signed-in user, the game, the feed id
 * and owner, the action listener, and the mode and type switches. The constructor fills the user
 * and game fields from the account managers. Callers assign feedId, ownerId, type and listener
 * afterwards, and CommentActionPopup reads them to decide which actions to offer and where to send
 * them.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.utils.UrlQueryCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论上下文，保存了评论的必要信息
 */
public class CommentContext {

    public int mode;

    public int gameId;
    public UserInfo userInfo;
    public long feedId;
    /**
     * 动态所属的人 id, 删除的时候会用到
     */
    public long ownerId;
    public CommentActionListener listener;

    public String vidUrlPrefix;
    public String levelUrlPrefix;

    public boolean hasFlag;

    /**
     * 1 after a successful account load and 0 if the load returned early; setType replaces it.
     */
    public int type;

    public CommentContext() {
        loadAccountInfo();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFeedAndOwner(long feedId, long ownerId) {
        this.feedId = feedId;
        this.ownerId = ownerId;
    }

    private void loadAccountInfo() {
        GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        AccountMgr.PlatformAccountInfo currentAccount = AccountMgr.getInstance().getPlatformAccountInfo();
        // Returning here leaves userInfo and both URL prefixes null, and gameId and type 0,
        // because the assignments below are never reached.
        if (currentGame == null || currentAccount == null) {
            return;
        }
        long userId = JsonUtil.parseLong(currentAccount.userId);
        AppContact appContact = AppContactManager.getInstance().getAppContact(userId);
        UserInfo info = new UserInfo();
        // A cached contact supplies the full profile. Without one, only the account nickname is
        // known, the other strings are empty and medalInfos stays null.
        if (appContact != null) {
            info.nickname = appContact.f_nickname;
            info.level = appContact.f_userLevel;
            info.vipTips = appContact.f_vipTips;
            info.vidUrl = UrlQueryCipher.getQueryParam(appContact.f_avatar, "vid");
            info.color = appContact.f_nickNameColor;
            info.avatar = appContact.f_avatar;
            info.sex = appContact.f_sex;
            info.desc = appContact.f_mainRoleDesc;
            info.medalInfos = appContact.getMedalInfos();
        } else {
            info.nickname = currentAccount.nickName;
            info.level = "";
            info.vipTips = "";
            info.vidUrl = "";
            info.color = "";
            info.avatar = "";
            info.sex = 0;
            info.desc = "";
        }

        Role role = AccountMgr.getInstance().getCurrentRole();
        // Falls back to the game's main role; roleId becomes 0 when neither role exists.
        if (role == null) {
            role = RoleManager.getInstance().getMainRoleByGameId(currentGame.f_gameId);
        }
        info.userId = userId;
        info.roleId = role == null ? 0 : role.f_roleId;
        info.jumpType = 0;

        gameId = currentGame.f_gameId;
        userInfo = info;
        if (!TextUtils.isEmpty(currentGame.f_urlParam)) {
            try {
                JSONObject urlParam = new JSONObject(currentGame.f_urlParam);
                // optString yields an empty string for a missing key; a parse failure leaves both
                // prefixes null.
                vidUrlPrefix = urlParam.optString("vidUrlPrefix");
                levelUrlPrefix = urlParam.optString("levelUrlPrefix");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mode = 0;
        type = 1;
    }
}
