/*
 * Converts locally stored Role records from RoleManager into the AccountRole and GameRole models,
 * and reads display fields back out of a GameRole. A game id is first turned into a platform id by
 * fromGameCode. That platform id decides how buildUserGameProfile fills the method, area and area
 * name fields, and which of the three per-platform role lists receives the profiles. The builders
 * pair an account-level PlatProfile, taken from an account Role, with GameProfile wrappers around
 * a UserGameProfile. The getters fall back to an empty string whenever the role or its profile is
 * absent.
 */
package com.tencent.qt.sns.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.qt.base.protocol.account.UserGameProfile;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GameRoleUtils {
    /**
     * 获取角色段位图像高清Url
     * @return 如果gameRole为空，返回""
     */
    @NonNull
    public static String getRankPicUrl(GameRole gameRole) {
        if (gameRole == null) {
            return "";
        }
        AccountRole.GameProfile accountProfile = gameRole.getGameProfile();
        // A role that exists but has no game profile also yields "" rather than failing.
        if(accountProfile == null){
            return "";
        }
        return accountProfile.getRankHDSquarePicUrl();
    }

    /**
     * 获取角色昵称
     */
    @NonNull
    public static String getRoleNickName(GameRole gameRole) {
        if (gameRole == null) {
            return "";
        }
        AccountRole.GameProfile accountProfile = gameRole.getGameProfile();
        if(accountProfile == null){
            return "";
        }
        return accountProfile.getRoleNickName();
    }

    /**
     * 角色头像，gameRole或其资料为空时返回""
     */
    @NonNull
    public static String getHeadUrl(GameRole gameRole) {
        AccountRole.GameProfile accountProfile = gameRole == null ? null : gameRole.getGameProfile();
        return accountProfile == null ? "" : accountProfile.getHeadUrl();
    }

    /**
     * 角色大区名，gameRole或其资料为空时返回""
     */
    @NonNull
    public static String getAreaName(GameRole gameRole) {
        AccountRole.GameProfile accountProfile = gameRole == null ? null : gameRole.getGameProfile();
        return accountProfile == null ? "" : accountProfile.getAreaName();
    }

    /**
     * 段位等
     */
    @NonNull
    public static String getRankLevel(GameRole gameRole){
        if(gameRole == null){
            return "";
        }
        AccountRole.GameProfile accountProfile = gameRole.getGameProfile();
        if(accountProfile == null){
            return "";
        }
        return accountProfile.getRankLevel();
    }

    /**
     * 转换登录method： 1、3 -> 2，2、4 -> 1，其他 -> -1
     *
     * @param f_logintype 数据库里面的value
     * @return 登录类别
     */
    public static int mapLoginType(int f_logintype) {
        // Inputs outside 1 to 4, including 0 and negatives, match no case and keep -1.
        int method = -1;
        switch (f_logintype) {
            case 2:
            case 4:
                method = 1;
                break;
            case 1:
            case 3:
                method = 2;
                break;
        }

        return method;

    }

    /**
     * 平台转换： 1、2 -> 1，3、4 -> 0，其他 -> -1
     *
     * @param f_logintype 数据库里面的value
     * @return 平台标志，-1-未知
     */
    public static int mapPlatformFlag(int f_logintype) {
        // The two mappings split the same four values along different lines: 3 gives flag 0 here,
        // while mapLoginType(3) gives method 2.
        int flag = -1;
        switch (f_logintype) {
            case 2:
            case 1:
                flag = 1;
                break;
            case 3:
            case 4:
                flag = 0;
                break;
        }

        return flag;

    }

    /**
     * 返回具有完整信息的角色资料
     */
    public static List<AccountRole> getAccountRoles(int gameId) {
        // platId is computed once from the game id and reused for every profile built below.
        List<Role> uinRoles = RoleManager.getInstance().getAccountsByGameId(gameId);
        int platId = GameRoleUtils.fromGameCode(gameId);
        List<AccountRole> accounts = new ArrayList<>();
        // A null or empty account list makes the method return an empty list, not null.
        if (!CollectionUtils.isEmpty(uinRoles)) {
            for (Role uinRole : uinRoles) {
                /**
                 * 创建AccountRole
                 */
                AccountRole accountRole = new AccountRole();
                accountRole.platProfile = new AccountRole.PlatProfile(
                    uinRole.f_accountType,
                    uinRole.f_uuid,
                    uinRole.f_roleName,
                    uinRole.f_roleIcon,
                    uinRole.f_openId,
                    uinRole.f_openId,
                    NumberUtils.valueOf(uinRole.f_uin));
                /**
                 * 创建GameProfile列表
                 */
                List<AccountRole.GameProfile> gameRoles = new ArrayList<>();
                // The role list is fetched by game id, not by the current account, so every
                // AccountRole receives GameProfiles built from the same roles. Each profile
                // records the role's openId and the current account's openId.
                List<Role> roles = RoleManager.getInstance().getRolesByGameId(gameId);
                for (Role role : roles) {
                    // buildUserGameProfile returns null on failure, and that null is still passed
                    // to the GameProfile constructor and added.
                    UserGameProfile userGameProfile = buildUserGameProfile(platId, role);
                    gameRoles.add(new AccountRole.GameProfile(userGameProfile, platId, role.f_openId, uinRole.f_openId));
                }
                // Only platform ids 1, 2 and 3 attach the list. For an unknown game code (platId
                // -1) the built profiles are dropped, and the account is added with none of its
                // three role lists set here.
                if (platId == 2) {
                    accountRole.mcfRoleList = gameRoles;
                } else if (platId == 1) {
                    accountRole.pcRoleList = gameRoles;
                } else if (platId == 3) {
                    accountRole.wcfRoleList = gameRoles;
                }
                accounts.add(accountRole);
            }
        }
        return accounts;
    }

    /**
     * 获取主帐号的主角色
     */
    public static GameRole getMainGameRole(int gameId){
        int platId = GameRoleUtils.fromGameCode(gameId);
        Role uinRole = RoleManager.getInstance().getMainAccountByGameId(gameId);
        Role gameRole = RoleManager.getInstance().getMainRoleByGameId(gameId);
        GameRole ret = null;
        // Both the main account and the main role must exist; otherwise null is returned.
        if (uinRole != null && gameRole != null) {
            // The PlatProfile takes the account's openId and then the main role's openId, whereas
            // getAccountRoles passes the account's openId twice.
            AccountRole.PlatProfile platProfile = new AccountRole.PlatProfile(
                    uinRole.f_accountType,
                    uinRole.f_uuid,
                    uinRole.f_roleName,
                    uinRole.f_roleIcon,
                    uinRole.f_openId,
                    gameRole.f_openId,
                    NumberUtils.valueOf(uinRole.f_uin));
            // Both openId arguments come from the main role itself.
            AccountRole.GameProfile gameProfile = new AccountRole.GameProfile(
                    buildUserGameProfile(platId, gameRole),
                    platId,
                    gameRole.f_openId,
                    gameRole.f_openId);
            ret = new GameRole(platProfile, gameProfile);
        }
        return ret;
    }

    /**
     * 创建UserGameProfile，失败时返回null
     */
    public static UserGameProfile buildUserGameProfile(int platId, Role gameRole) {
        UserGameProfile userGameProfile = null;
        try {
            int method = 0;
            int area = 0;
            String areaName = "";

            String roleName = gameRole.f_roleName;


            // 大区，分区
            if (platId == 2) {
                method = GameRoleUtils.mapLoginType(gameRole.f_areaId);
                area = GameRoleUtils.mapPlatformFlag(gameRole.f_areaId);
                areaName = gameRole.f_areaName;
            } else if (platId == 3) {
                method = gameRole.f_serverId;
                area = gameRole.f_areaId;
                areaName = gameRole.f_serverName;
            } else {
                method = gameRole.f_serverId;
                area = 0;
                areaName = gameRole.f_serverName;
            }

            int level = NumberUtils.parseInt(gameRole.f_stringLevel);
            int gender = 0;
            String romeDesc = "";
            // f_roleText is parsed as a JSON array, and element 1 becomes the description only
            // when the array has at least three elements, so a two-element array leaves it empty.
            // Malformed JSON throws and ends in a null result.
            if (!TextUtils.isEmpty(gameRole.f_roleText)) {
                JSONArray jsonArray = new JSONArray(gameRole.f_roleText);

                if (jsonArray != null && jsonArray.length() > 2) {
                    romeDesc = jsonArray.optString(1);
                }
            }
            int camp = 0;
            int rankid = 0;
            String faceUrl = gameRole.f_roleIcon;
            int prior_roles = 0;

            // Text fields go through StringUtils.encode. The remaining numeric arguments are fixed
            // at 0, and one argument is null.
            userGameProfile = new UserGameProfile(
                    StringUtils.encode(roleName), level, StringUtils.encode(romeDesc), gender,
                    0, null, 0, method, StringUtils.encode(areaName), StringUtils.encode(faceUrl),
                    area, camp, rankid, prior_roles,
                    StringUtils.encode(NumberUtils.valueOf(Long.valueOf(gameRole.f_roleId))),
                    0, 0);
        } catch (Exception e1) {
            // Any exception raised in the block above is logged, and the result becomes null, so
            // callers get null instead of a partial profile.
            e1.printStackTrace();
            userGameProfile = null;
        }

        return userGameProfile;
    }

    /**
     * Looks up the stored account by the given role's uin. Account type, uuid, name, icon and uin
     * come from that stored account, while both openIds and the game profile come from the passed
     * uinRole. Returns null if uinRole is null or no stored account matches.
     */
    public static GameRole buildGameRoleByUin(Role uinRole, int gameId) {
        int platId = GameRoleUtils.fromGameCode(gameId);
        if(uinRole != null){
            Role uinRoleInGameProfile = RoleManager.getInstance().getAccountByUIN(uinRole.f_uin);
            if(uinRoleInGameProfile != null){
                AccountRole.PlatProfile platProfile = new AccountRole.PlatProfile(
                        uinRoleInGameProfile.f_accountType,
                        uinRoleInGameProfile.f_uuid,
                        uinRoleInGameProfile.f_roleName,
                        uinRoleInGameProfile.f_roleIcon,
                        uinRole.f_openId,
                        uinRole.f_openId,
                        NumberUtils.valueOf(uinRoleInGameProfile.f_uin));
                AccountRole.GameProfile gameProfile = new AccountRole.GameProfile(
                        buildUserGameProfile(platId, uinRole), platId, uinRole.f_openId, uinRole.f_openId);
                return new GameRole(platProfile, gameProfile);
            }
        }
        return null;
    }

    /**
     * Builds a GameRole entirely from uinRole, except that the given uuid replaces the role's own;
     * there is no RoleManager lookup. An empty uuid or a null uinRole returns null.
     */
    public static GameRole buildGameRole(Role uinRole, int gameId, String uuid) {
        GameRole ret = null;
        int platId = GameRoleUtils.fromGameCode(gameId);
        if (!TextUtils.isEmpty(uuid) && uinRole != null) {
            AccountRole.PlatProfile platProfile = new AccountRole.PlatProfile(
                uinRole.f_accountType,
                uuid,
                uinRole.f_roleName,
                uinRole.f_roleIcon,
                uinRole.f_openId,
                uinRole.f_openId,
                NumberUtils.valueOf(uinRole.f_uin));
            AccountRole.GameProfile gameProfile = new AccountRole.GameProfile(
                buildUserGameProfile(platId, uinRole),
                platId,
                uinRole.f_openId,
                uinRole.f_openId);
            ret = new GameRole(platProfile, gameProfile);
        }
        return ret;
    }

    /**
     * Returns null, not an empty list, when the game has no main account; that account is only
     * checked for presence and none of its fields are used. Otherwise it returns one GameProfile
     * per role of the game, with the role's openId in both slots.
     */
    public static List<AccountRole.GameProfile> getGameProfilesByGameId(int gameId) {
        Role uinRole = RoleManager.getInstance().getMainAccountByGameId(gameId);
        if(uinRole == null){
            return null;
        }
        int platId = GameRoleUtils.fromGameCode(gameId);

        List<AccountRole.GameProfile> profileList = new ArrayList<>();

        List<Role> roleList = RoleManager.getInstance().getRolesByGameId(gameId);
        for(Role role : roleList){
            AccountRole.GameProfile gameProfile = new AccountRole.GameProfile(
                buildUserGameProfile(platId, role), platId, role.f_openId, role.f_openId);
            profileList.add(gameProfile);
        }
        return profileList;
    }

    /**
     * Inverse of fromGameCode for platform ids 1 to 3; any other id gives -1.
     */
    public static int toGameCode(int platformId) {
        int result = -1;

        switch (platformId) {
            case 1:
                result = 10011;
                break;
            case 2:
                result = 20003;
                break;
            case 3:
                result = 20007;
                break;
        }

        return result;
    }

    /**
     * Maps the three known game codes to platform ids 1, 2 and 3, and anything else to -1. The
     * platform id drives the branching in buildUserGameProfile and decides which list
     * getAccountRoles fills.
     */
    public static int fromGameCode(int gameCode) {
        int result = -1;
        switch (gameCode) {
            case 10011:
                result = 1;
                break;
            case 20003:
                result = 2;
                break;
            case 20007:
                result = 3;
                break;
        }

        return result;
    }

    /**
     * 获取首个角色资料
     */
    public static GameRole getFirstGameRole(int gameId) {
        GameRole ret = null;
        // Builds the full account list, then keeps only the first account and the first profile of
        // the list matching gameId.
        List<AccountRole> accountRoles = getAccountRoles(gameId);
        if (!CollectionUtils.isEmpty(accountRoles)) {
            final AccountRole accountRole = accountRoles.get(0);
            List<AccountRole.GameProfile> gameRoles = null;
            // These cases line up with fromGameCode, because getAccountRoles stored the profiles
            // in the list chosen by the platform id. An unknown gameId leaves gameRoles null and
            // the result null.
            switch (gameId) {
                case 10011:
                    gameRoles = accountRole.pcRoleList;
                    break;
                case 20003:
                    gameRoles = accountRole.mcfRoleList;
                    break;
                case 20007:
                    gameRoles = accountRole.wcfRoleList;
            }
            if (!CollectionUtils.isEmpty(gameRoles)) {
                ret = new GameRole(accountRole.platProfile, gameRoles.get(0));
            }
        }
        return ret;
    }
}
