/*
 * Reads roles and game accounts from the one Role table, splitting them by the f_roleId -1 marker
 * into role queries and account queries, each sorted by f_order. It also checks whether a role
 * reaches its game's level limit and starts network refreshes. getInitDataFromNet sends the game
 * settings and role list requests together and reports a single event once both have ended.
 */
package com.tencent.gamehelper.manager;

import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RoleGroupScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UserRemarkSyncScene;
import com.tencent.gamehelper.storage.RoleStorage;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Queries over the stored game accounts and roles. An account row is a Role with f_roleId -1
 * (see Role.parseAccount); every other row is a role of a game.
 */
public class RoleManager {

    /**
     * Every query starts with one of these two clauses, so a role lookup never returns an account
     * row and an account lookup never returns a role row.
     */
    private static final String ACCOUNT = "f_roleId = -1";
    private static final String ROLE = "f_roleId <> -1";
    private static final String ORDER = "f_order ASC";

    /**
     * Stored values of f_accountType that the QQ and WeChat account queries filter on.
     */
    private static final int ACCOUNT_TYPE_QQ = 1;
    private static final int ACCOUNT_TYPE_WX = 2;

    private static volatile RoleManager sInstance;

    public static RoleManager getInstance() {
        if (sInstance == null) {
            synchronized (RoleManager.class) {
                if (sInstance == null) {
                    sInstance = new RoleManager();
                }
            }
        }
        return sInstance;
    }

    private RoleManager() {
    }

    /**
     * The first row in f_order order, or null when nothing matched.
     */
    private static Role first(List<Role> roles) {
        return roles.isEmpty() ? null : roles.get(0);
    }

    private List<Role> select(String selection, String... args) {
        return RoleStorage.getInstance().getSelectItemList(selection, args, ORDER, null);
    }

    public Role getRoleByRoleId(long roleId) {
        // Only role rows are searched, so passing -1 never finds an account row.
        return first(select(ROLE + " AND f_roleId = ?", "" + roleId));
    }

    public boolean containsRole(long roleId) {
        return getRoleByRoleId(roleId) != null;
    }

    public List<Role> getAllRole() {
        return select(ROLE);
    }

    public List<Role> getRolesByGameId(int gameId) {
        return select(ROLE + " AND f_gameId = ?", "" + gameId);
    }

    public Role getMainRoleByGameId(int gameId) {
        // If several rows are marked with f_isMainRole 1, only the first in f_order order is
        // returned.
        return first(select(ROLE + " AND f_gameId = ? AND f_isMainRole = 1", "" + gameId));
    }

    public List<Role> getRoleByGameIdAndUin(int gameId, String uin) {
        return select(ROLE + " AND f_gameId = ? AND f_uin = ?", "" + gameId, uin);
    }

    public boolean isGameBindRole(int gameId) {
        return !getRolesByGameId(gameId).isEmpty();
    }

    /**
     * Whether the role is still bound and belongs to a sub-game of the gathering host.
     */
    public boolean isGatherSubGameBindRole(long roleId) {
        Role role = getRoleByRoleId(roleId);
        List<Integer> subGameIds = GameManager.getInstance().getGatherSubGameIds();
        // A null sub-game list, a role that is no longer stored, or a role of another game all
        // give false.
        return role != null && subGameIds != null && subGameIds.contains(role.f_gameId);
    }

    public List<Role> getAccounts() {
        return select(ACCOUNT);
    }

    public List<Role> getAccountsByGameId(int gameId) {
        return select(ACCOUNT + " AND f_gameId = ?", "" + gameId);
    }

    public List<Role> getQQAccountsByGameId(int gameId) {
        return select(ACCOUNT + " AND f_gameId = ? AND f_accountType = ?", "" + gameId, "" + ACCOUNT_TYPE_QQ);
    }

    public List<Role> getAllWxAccounts() {
        return select(ACCOUNT + " AND f_accountType = ?", "" + ACCOUNT_TYPE_WX);
    }

    public Role getAccountByGameIdAndUin(int gameId, String uin) {
        return first(select(ACCOUNT + " AND f_gameId = ? AND f_uin = ?", "" + gameId, uin));
    }

    public Role getAccountByUIN(String uin) {
        return first(select(ACCOUNT + " AND f_uin = ?", uin));
    }

    public Role getMainAccountByGameId(int gameId) {
        return first(select(ACCOUNT + " AND f_gameId = ? AND f_main = 1", "" + gameId));
    }

    /**
     * The uuid the server gave an account of this uin, or null.
     */
    public String getCFAccountUUID(String uin) {
        // Accounts are scanned in f_order order and the first non-empty uuid wins; null or empty
        // values are skipped, and when no account has one the result is null.
        for (Role account : select(ACCOUNT + " AND f_uin = ?", uin)) {
            if (!TextUtils.isEmpty(account.f_uuid)) {
                return account.f_uuid;
            }
        }
        return null;
    }

    public boolean checkFunctionLimit(int functionId) {
        // Checks against the current role; with no current role the check passes.
        return checkFunctionLimit(functionId, AccountMgr.getInstance().getCurrentRole());
    }

    /**
     * Chat and comment functions need the role to reach the level limit of its game
     * (GameManager.getGameLevelLimit); true when the function may be used.
     */
    public boolean checkFunctionLimit(int functionId, Role role) {
        if (role == null) {
            return true;
        }
        GameItem game = GameManager.getInstance().getGameItemById(role.f_gameId);
        int limit = GameManager.getInstance().getGameLevelLimit(game);
        // A limit of 0 or less means no limit. Example: with limit 10, f_stringLevel "12" gives
        // true and "8" gives false.
        return limit <= 0 || JsonUtil.parseInt(role.f_stringLevel) >= limit;
    }

    /**
     * Fetches the game settings and the user's roles again; ends with
     * ON_GET_INIT_DATA_FROM_NET_SUCCESS when both succeed, else ON_GET_INIT_DATA_FROM_NET_ERROR.
     */
    public void getInitDataFromNet() {
        // Counts the two requests still open; each callback decrements it, and only the callback
        // that brings it to 0 sends the event, whichever request finishes last.
        final AtomicInteger pending = new AtomicInteger(2);
        // Shared by both callbacks: a nonzero flag or error from either request marks the whole
        // fetch as failed. Example: settings succeed and roles fail, so the second callback to end
        // sees failed set and sends the error event.
        final boolean[] failed = {false};
        NetEndCallback callback = new NetEndCallback() {
            @Override
            public void onNetEnd(int flag, int error, String msg, JSONObject response, Object rawRequest) {
                if (flag != 0 || error != 0) {
                    failed[0] = true;
                }
                if (pending.decrementAndGet() == 0) {
                    EventCenter.getInstance().sendEventWithData(failed[0] ? EventId.ON_GET_INIT_DATA_FROM_NET_ERROR
                            : EventId.ON_GET_INIT_DATA_FROM_NET_SUCCESS, null);
                }
            }
        };
        // Both requests are sent without waiting for each other; no event is sent until both
        // callbacks have run.
        GameSettingScene gameSettingScene = new GameSettingScene(false);
        gameSettingScene.setCallback(callback);
        SceneCenter.getInstance().sendAsync(gameSettingScene);

        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        RoleGroupScene roleGroupScene = new RoleGroupScene(JsonUtil.encodeUserId(info.userId));
        roleGroupScene.setCallback(callback);
        SceneCenter.getInstance().sendAsync(roleGroupScene);
    }

    public void getRemarksFromNet() {
        // No callback is set, so nothing here reports the result.
        SceneCenter.getInstance().sendAsync(new UserRemarkSyncScene());
    }
}
