/*
 * Holds the app's current game, current role and platform account in a lazily created singleton.
 * It keeps the role in step with the game through EventCenter events registered in its
 * constructor. When the login database is ready, it restores the saved game and that game's saved
 * role. When the game changes, or a role is added, modified or deleted, it picks a role again,
 * preferring the saved or current role, then the last main role in the list, then the first role.
 * Choices are persisted in UserConfigManager and announced with ON_ACCOUNT_SWITCH or
 * ON_GAME_SELECT_CHANGED, while account details are reread from GlobalPrefs on each request.
 */
package com.tencent.gamehelper.manager;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.utils.AccountCache;
import com.tencent.gamehelper.utils.CommonUtils;

import java.util.List;

public class AccountMgr implements ProcListener {

    private static final String TAG = AccountMgr.class.getSimpleName();
    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile AccountMgr sInstance = null;
    /**
     * Format key for the last used role; %s takes the user id, so each user keeps a separate
     * value.
     */
    private static final String CONFIG_KEY_LAST_USED_ROLE_ID = "CFIP_CONFIG_KEY_LAST_USED_ROLE_ID_%s";

    private GameItem mCurGame;
    private Role mCurRole;
    private PlatformAccountInfo mPlatformAccountInfo;

    public static AccountMgr getInstance() {
        if (sInstance == null) {
            synchronized (AccountMgr.class) {
                if (sInstance == null) {
                    sInstance = new AccountMgr();
                }
            }
        }
        return sInstance;
    }

    private AccountMgr() {
        EventCenter.getInstance().addListener(EventId.ON_GAME_SELECT_CHANGED, this);
        EventCenter.getInstance().addListener(EventId.ON_PLATFORM_ACCOUNT_LOGIN_DB_READY, this);
        EventCenter.getInstance().addListener(EventId.ON_STG_ROLE_ADD, this);
        EventCenter.getInstance().addListener(EventId.ON_STG_ROLE_MOD, this);
        EventCenter.getInstance().addListener(EventId.ON_STG_ROLE_DEL, this);
    }


    /**
     * Holder for account fields; both constructors read openId from GlobalPrefs, and the
     * no-argument one leaves the rest at their defaults.
     */
    public static class PlatformAccountInfo {
        public String uin;
        public String userId;
        public String token;
        public boolean isLogin = false;
        public int loginType;
        public String nickName;
        public String openId;
        public long regSegNum;

        public PlatformAccountInfo() {
            openId = GlobalPrefs.getInstance().getString("openId");
        }

        public PlatformAccountInfo(String strUin, String strUserId, String strToken, boolean bIsLogin, int iLoginType, String strNickName) {
            uin = strUin;
            userId = strUserId;
            token = strToken;
            isLogin = bIsLogin;
            loginType = iLoginType;
            nickName = strNickName;
            openId = GlobalPrefs.getInstance().getString("openId");
        }
    }


    /**
     * For game 107, a role with roleId 0 is built on every call from the current user id, the
     * stored login type and openId, and mCurRole is ignored. Every other game gets mCurRole, which
     * may be null.
     */
    @Nullable
    public synchronized Role getCurrentRole() {
        if (getCurrentGameId() == 107) {
            //虚拟角色
            Role role = new Role();
            role.f_gameId = 107;
            role.f_uin = CommonUtils.getCurrentUserId();
            role.f_roleId = 0;
            PlatformAccountInfo info = getPlatformAccountInfo();
            if (info != null) {
                role.f_accountType = info.loginType;
            }
            role.f_openId = GlobalPrefs.getInstance().getString("openId");
            return role;
        }
        return mCurRole;
    }

    public void setCurrentRole(final Role role) {
        setCurrentRole(role, true);
    }

    /**
     * A role with roleId -1 is ignored. If the new role has the same roleId as the current one,
     * only the object is swapped, with no save and no event. Otherwise the role is stored, saved
     * under the current game's key when a game is set, and announced when isSendEvent is true.
     * Passing null clears the role and can still send the event with null data.
     */
    public synchronized void setCurrentRole(final Role role, boolean isSendEvent) {
        if (role != null && role.f_roleId == -1) {
            return;
        }

        // 角色信息没有修改
        if (mCurRole != null && role != null && mCurRole.f_roleId == role.f_roleId) {
            mCurRole = role;
        } else {
            mCurRole = role;
            if (role != null && mCurGame != null) {
                //记录前台选中的游戏-角色
                UserConfigManager.getInstance().putLong("key_current_selected_roleid_" + mCurGame
                        .f_gameId, role.f_roleId);
            }
            if (isSendEvent)
                EventCenter.getInstance().sendEventWithData(EventId.ON_ACCOUNT_SWITCH, role);
        }
    }

    /**
     * Stores the info, hands it to AccountCache, tags crash reports with userId and uin, and
     * notifies DeviceInfo when loginType is 1.
     */
    public void setPlatformAccountInfo(PlatformAccountInfo info) {
        mPlatformAccountInfo = info;

        AccountCache.setAccountInfo(info);
        if (info != null) {
            CrashReport.putUserData(GameConfig.getInstance().getContext(), "userId", info.userId);
            CrashReport.putUserData(GameConfig.getInstance().getContext(), "uin", info.uin);
        }

        if (info != null && info.loginType == 1) {
            DeviceInfo.getInstance().onQQLogin();
        }
    }

    /**
     * Builds a new info from GlobalPrefs on every call and overwrites mPlatformAccountInfo with
     * it, so the object stored by setPlatformAccountInfo is replaced. isLogin always comes back
     * false, and regSegNum is 0 when nothing is saved.
     */
    public PlatformAccountInfo getPlatformAccountInfo() {
        mPlatformAccountInfo = new PlatformAccountInfo();
        String token = GlobalPrefs.getInstance().getString("token");
        String userId = GlobalPrefs.getInstance().getString("user_id");
        String uin = GlobalPrefs.getInstance().getString("account_name");
        int iServiceId = GlobalPrefs.getInstance().getInt("g_last_login_account_type");
        String nickName = GlobalPrefs.getInstance().getString("nickname");
        long regSeqNum = GlobalPrefs.getInstance().getLong("reg_seq_num", 0);

        mPlatformAccountInfo.isLogin = false;
        mPlatformAccountInfo.token = token;
        mPlatformAccountInfo.uin = uin;
        mPlatformAccountInfo.userId = userId;
        mPlatformAccountInfo.nickName = nickName;
        mPlatformAccountInfo.loginType = iServiceId;
        mPlatformAccountInfo.regSegNum = regSeqNum;
        return mPlatformAccountInfo;
    }

    @Override
    public void eventProc(EventId eventid, Object eventobj) {
        switch (eventid) {
            case ON_STG_ROLE_ADD://这个角色发生变化，处理切换账号到其他角色
            case ON_STG_ROLE_MOD:
            case ON_STG_ROLE_DEL:
                // With no current role, the choice is the last role flagged main in the game's
                // list, or else the first role; the switch is announced.
                if (mCurGame != null) {
                    if (mCurRole == null) {
                        List<Role> roles = RoleManager.getInstance().getRolesByGameId(mCurGame.f_gameId);
                        Role targetRole = null;
                        if (!CollectionUtils.isEmpty(roles)) {
                            targetRole = roles.get(0);
                            for (Role role : roles) {
                                if (role.f_isMainRole) {
                                    targetRole = role;
                                }
                            }
                        }
                        if (targetRole != null) {
                            this.setCurrentRole(targetRole);
                        } else {
                            TLog.e(TAG, "竟然连主角色都没有？");
                        }
                    } else {
                        // With a current role: an empty list clears it, a matching entry (same
                        // uin, roleId and gameId) replaces it quietly, and if the role is gone, a
                        // main role or the first role is chosen and announced.
                        List<Role> roles = RoleManager.getInstance().getRolesByGameId(mCurGame.f_gameId);
                        if (CollectionUtils.isEmpty(roles)) {
                            //角色被全部删除了
                            this.setCurrentRole(null);
                            return;
                        }
                        Role currentRole = null;
                        for (Role role : roles) {
                            if (TextUtils.equals(mCurRole.f_uin, role.f_uin) && mCurRole.f_roleId == role.f_roleId && mCurRole
                                    .f_gameId == role.f_gameId) {
                                currentRole = role;
                            }
                        }
                        if (currentRole == null) {//当前角色被删除
                            Role targetRole = roles.get(0);
                            for (Role role : roles) {
                                if (role.f_isMainRole) {
                                    targetRole = role;
                                }
                            }

                            this.setCurrentRole(targetRole);
                        } else {
                            // setCurrentRole sees the same roleId, so the fresh copy from storage
                            // replaces the old object without a save or an event.
                            this.setCurrentRole(currentRole, false);
                        }
                    }
                }
                break;
            case ON_GAME_SELECT_CHANGED:
                //前台游戏发生了切换，这里进行角色的处理
                if (mCurGame != null) {
                    // mCurGame is already the new game here, because setCurrentGame assigns it
                    // before sending this event. If that game has no roles, the role is cleared
                    // and the switch is announced.
                    long tmpSelectedRoleId = UserConfigManager.getInstance().getLong("key_current_selected_roleid_" + mCurGame
                            .f_gameId);
                    List<Role> roles = RoleManager.getInstance().getRolesByGameId(mCurGame.f_gameId);
                    Role currentRole = null;
                    if (!CollectionUtils.isEmpty(roles)) {
                        for (Role role : roles) {
                            if (role.f_roleId == tmpSelectedRoleId) {
                                currentRole = role;
                            }
                        }
                        if (currentRole == null) {
                            currentRole = roles.get(0);
                            for (Role role : roles) {
                                if (role.f_isMainRole) {
                                    currentRole = role;
                                }
                            }
                        }
                    }
                    setCurrentRole(currentRole);
                }
                break;
            case ON_PLATFORM_ACCOUNT_LOGIN_DB_READY:
                // Restores the persisted game id, or falls back to the first game in the selected
                // order if that game no longer exists in storage; ON_INIT_GAME_AND_ROLE_FAILS is
                // sent when neither is found.
                int selectedGameRole = UserConfigManager.getInstance().getInt("key_current_selected_game_id");

                GameItem gameItem = GameStorage.getInstance().getItemByGameId(selectedGameRole);
                //判断一下当前的游戏是否还存在，不存在的时候就要就近选择了
                if (gameItem == null) {
                    List<GameItem> selectedGames = GameManager.getInstance().getSelectedGameListByOrder();
                    if (selectedGames != null && selectedGames.size() > 0) {
                        gameItem = selectedGames.get(0);
                    }
                }
                if (gameItem == null) {
                    //极端情况：没有任何可选的游戏
                    EventCenter.getInstance().sendEventWithData(EventId.ON_INIT_GAME_AND_ROLE_FAILS, null);
                    break;
                }

                // No game-change event is sent here; ON_UPDATE_GAME_AND_ROLE at the end announces
                // the game and the role together.
                setCurrentGame(gameItem.f_gameId, false);

                long tmpSelectedRoleId = UserConfigManager.getInstance().getLong("key_current_selected_roleid_" + gameItem.f_gameId);

                List<Role> roles = RoleManager.getInstance().getRolesByGameId(gameItem.f_gameId);

                Role currentRole = null;
                if (!CollectionUtils.isEmpty(roles)) {
                    for (Role role : roles) {
                        if (role.f_roleId == tmpSelectedRoleId) {
                            currentRole = role;
                        }
                    }
                    if (currentRole == null) {
                        currentRole = roles.get(0);
                        for (Role role : roles) {
                            if (role.f_isMainRole) {
                                currentRole = role;
                            }
                        }
                    }

                }

                // Falls back to getDefaultMainRole, which reads the role list for mCurGame; if
                // that is empty too, null is stored as the role.
                if (currentRole == null) {
                    currentRole = this.getDefaultMainRole();
                }
                setCurrentRole(currentRole, false);
                EventCenter.getInstance().sendEventWithData(EventId.ON_UPDATE_GAME_AND_ROLE, null);
                break;
        }
    }

    /**
     * Applies the same rule used in eventProc: the last role flagged main, else the first role,
     * else null with an error log. mCurGame must be set, because its id is read directly.
     */
    private Role getDefaultMainRole() {
        List<Role> roles = RoleManager.getInstance().getRolesByGameId(mCurGame.f_gameId);
        Role targetRole = null;
        if (!CollectionUtils.isEmpty(roles)) {
            targetRole = roles.get(0);
            for (Role role : roles) {
                if (role.f_isMainRole) {
                    targetRole = role;
                }
            }

        }
        if (targetRole == null) {
            TLog.e(TAG, "竟然连主角色都没有？");
        }
        return targetRole;
    }

    /**
     * Persists the id first, then loads the GameItem from storage, which is null for an unknown
     * id. When isSendEvent is true, it sends the old and new items as a two-element array. The
     * crash-report tag is set last, and a failure there is only printed.
     */
    public synchronized void setCurrentGame(int f_gameId, boolean isSendEvent) {
        TLog.i(TAG, "AccountMgr setCurrentGame f_gameId = " + f_gameId + "  sendEvent = " + isSendEvent);
        //持久化选中的游戏
        UserConfigManager.getInstance().putInt("key_current_selected_game_id", f_gameId);
        GameItem oldGameItem = mCurGame;
        mCurGame = GameStorage.getInstance().getItemByGameId(f_gameId);
        if (isSendEvent) {
            EventCenter.getInstance().sendEventWithData(EventId.ON_GAME_SELECT_CHANGED, new GameItem[]{oldGameItem, mCurGame});
        }

        try {
            CrashReport.setUserSceneTag(GameConfig.getInstance().getContext(), f_gameId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GameItem getCurrentGameInfo() {
        return mCurGame;
    }

    /**
     * Uses the loaded game when there is one, otherwise the persisted id; a failed read leaves 0.
     */
    public int getCurrentGameId() {
        int game = 0;
        if (mCurGame != null) {
            game = mCurGame.f_gameId;
        } else {
            try {
                game = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
            } catch (Exception e) {
                TLog.e(TAG, "UserConfigManager.getInstance().getInt Exception " + e);
            }
        }
        return game;
    }

    /**
     * Reads mCurRole directly, so the built role that getCurrentRole returns for game 107 is not
     * involved; 0 when no role is set.
     */
    public long getCurrentRoleId() {
        return mCurRole != null ? mCurRole.f_roleId : 0L;
    }

    public long getMyselfUserId() {
        return JsonUtil.toLong(CommonUtils.getCurrentUserId());
    }

    public boolean isMySelf(Long targetUserId) {
        // targetUserId is unboxed for the comparison, so a null argument throws
        // NullPointerException.
        return getMyselfUserId() == targetUserId;
    }

    @Nullable
    public Role getLastUsedRole() {

        // Reads the id saved by saveLastUsedRole under this user's key, where -1 means none was
        // saved. The role is returned only while isGatherSubGameBindRole is true for that id;
        // otherwise the result is null.
        long userId = getMyselfUserId();

        String key = String.format(CONFIG_KEY_LAST_USED_ROLE_ID, userId);
        long lastUsedRoleId = GlobalPrefs.getInstance().getLong(key, -1);

        boolean isBindRole = RoleManager.getInstance().isGatherSubGameBindRole(lastUsedRoleId);
        if (lastUsedRoleId != -1 && isBindRole) {
            return RoleManager.getInstance().getRoleByRoleId(lastUsedRoleId);
        }

        return null;
    }

    /**
     * A null role is ignored, so the previously saved id stays in place.
     */
    public void saveLastUsedRole(@Nullable Role role) {
        if (role != null) {

            long roleId = role.f_roleId;
            long userId = getMyselfUserId();

            String key = String.format(CONFIG_KEY_LAST_USED_ROLE_ID, userId);
            GlobalPrefs.getInstance().putLong(key, roleId);
        }
    }

}
