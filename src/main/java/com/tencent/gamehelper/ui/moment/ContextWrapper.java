/*
 * Serializable holder of the query context for moment feeds: the viewing user and game, the scene,
 * the friend whose feed is shown, profile display fields, and the listeners that list screens
 * share. init fills most fields from the current account, the contact cache and the current or
 * main role. setListener replaces the two callbacks afterwards. Both init and the two-argument
 * constructor read the moment UI type from GlobalPrefs again.
 */
package com.tencent.gamehelper.ui.moment;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.ui.moment.callback.FeedActionListener;
import com.tencent.gamehelper.ui.moment.callback.FeedRefreshListener;
import com.tencent.gamehelper.ui.moment.callback.MomentMarker;
import com.tencent.gamehelper.ui.moment2.comment.CommentActionListener;
import com.tencent.gamehelper.utils.UrlQueryCipher;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 动态 上下文处理逻辑
 */
public class ContextWrapper implements Serializable{
    public int gameId;
    public long userId;

    public int scene;
    public int sceneGameId;
    public long feedId;
    public int feedGameId;
    public long friendUserId;
    public long roleId;
    public String avatar;
    public String nickName;
    public String userLevel;
    public String nickNameColor;
    public String vidUrl;

    public String vipTips;
    public int labid;
    public long circleId;
    public int tagid;
    public String circleSource = "";
    public long barid;

    public int momentUIType;

    public boolean listScroll = false;
    //能否管理精华
    public boolean isAdmin;
    public int essence;

    public MomentMarker instanceListener;
    public FeedRefreshListener listViewListener;
    public boolean isJoint;
    public FeedActionListener adapterListener;
    public CommentActionListener commentListener;
    /**
     * Created non-null, so callers can put entries without a check.
     */
    public Map<String, Object> extra = new HashMap<String, Object>();

    public int sourceType;
    public int momentIncomeType;
    public int reportScene;           //举报场景

    /**
     * Leaves every field at its default, so the listeners and momentUIType stay unset until they
     * are set elsewhere.
     */
    public ContextWrapper() {

    }

    public ContextWrapper(MomentMarker listener, FeedRefreshListener feedRefreshListener) {
        instanceListener = listener;
        listViewListener = feedRefreshListener;
        momentUIType = GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE");
    }

    /**
     * 根据数据初始化配置
     * @param friendUserId          用户的Id
     * @param s                     场景，0时使用当前游戏的Id作为场景游戏Id
     * @param sourceType            发布动态的来源
     */
    public void init(long friendUserId, int s, int sourceType) {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // Without a current game or platform account, init returns early and leaves all fields as
        // they were.
        if (gameItem == null || accountInfo == null) {
            return;
        }

        long userId = JsonUtil.toLong(accountInfo.userId);
        String nickName = null;
        String userLevel = "";
        String vipTips = "";
        String vid = "";
        String nickNameColor = "";
        String iconUrl = "";

        // With a cached contact the profile fields come from it. Otherwise only the nickname is
        // taken from the account, and the other profile fields stay empty strings.
        AppContact appContact = AppContactManager.getInstance().getAppContact(userId);
        if (appContact != null) {
            nickName = appContact.f_nickname;
            userLevel = appContact.f_userLevel;
            vipTips = appContact.f_vipTips;
            // vidUrl holds the "vid" query parameter of the avatar URL.
            vid = UrlQueryCipher.getQueryParam(appContact.f_avatar, "vid");
            nickNameColor = appContact.f_nickNameColor;
            iconUrl = appContact.f_avatar;

        } else {
            nickName = accountInfo.nickName;
        }

        Role role = AccountMgr.getInstance().getCurrentRole();
        if (role == null) {
            // Falls back to the main role of the current game when no role is selected.
            role = RoleManager.getInstance().getMainRoleByGameId(gameItem.f_gameId);
        }


        scene = s;
        this.sourceType = sourceType;
        gameId = gameItem.f_gameId;
        this.userId = userId;
        // Only scene 0 ties the scene to the current game: gameId 5 with scene 0 gives sceneGameId
        // 5, while scene 2 gives 0.
        sceneGameId = scene == 0 ? gameId : 0;
        this.friendUserId = friendUserId;
        // feedGameId is cleared on every init.
        feedGameId = 0;
        // Set to 0 when neither a current role nor a main role exists.
        this.roleId = (null == role) ? 0 : role.f_roleId;
        this.avatar = iconUrl;
        this.nickName = nickName;
        this.userLevel = userLevel;

        this.vipTips = vipTips;
        this.vidUrl = vid;
        this.nickNameColor = nickNameColor;

        momentUIType = GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE");
    }

    public void setListener(MomentMarker listener, FeedRefreshListener listViewListener) {
        instanceListener = listener;
        this.listViewListener = listViewListener;
    }

}
