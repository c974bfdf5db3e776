/*
 * Loads, merges and orders a game's roles for a role tab presenter. The role list comes from
 * RoleManager, with the main role placed first, and cached RoleCard JSON from RoleCardManager is
 * copied onto the role models. Role detail requests go through SceneCenter, and all but the
 * per-game ones in loadRoleByType report back through netCallback to presenter.onRoleSceneEnd.
 * reorderRoles merges the displayed list with the locally stored roles, updates the main-role
 * flags and writes the result back into the caller's list. Entries read by index are cast to
 * RoleModel, so lists passed in must hold RoleModel instances.
 */
package com.tencent.gamehelper.ui.personhomepage.model;

import android.text.TextUtils;

import com.tencent.gamehelper.manager.RoleCardManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleCard;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.netscene.GetDnfRoleScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.RoleCardScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SmobaRoleScene;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseRoleTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoleListModel {
    protected BaseRoleTab presenter;
    public RoleListModel(BaseRoleTab presenter) {
        this.presenter = presenter;
    }

    /**
     * Shared by every RoleCardScene in this class; it forwards each result unchanged to the
     * presenter.
     */
    NetSceneCallback netCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseData, Object msg) {
            presenter.onRoleSceneEnd(flag, errCode, errMsg, responseData, msg);
        }
    };

    /**
     * 将文字角色值直接应用
     *
     * @param roles 角色列表
     * @param gameId 游戏id
     * @param idx 坐标
     */
    public void applyRoleCard(List<Role> roles, int gameId, int idx) {
        // Runs only for an index inside the list; in that case the presenter is refreshed and
        // given the list even when no cached card was found.
        if (roles.size() > 0 && roles.size() > idx) {
            RoleModel model = (RoleModel) roles.get(idx);
            //使用本地缓存的角色卡数据
            RoleCard roleCard = RoleCardManager.getInstance()
                    .getRoleCardByRoleId(model.f_roleId, gameId);
            if (roleCard != null) {
                String jsonCardStr = roleCard.f_jsonData;
                String extraData = roleCard.f_extraData;
                // An empty cached card leaves the model untouched; extraData is copied only when
                // the card JSON is present and extraData itself is non-empty.
                if (!TextUtils.isEmpty(jsonCardStr)) {
                    model.roleCardJSon = jsonCardStr;
                    if (!TextUtils.isEmpty(extraData)) {
                        model.extraData = extraData;
                    }
                    roles.set(idx, model);
                }
            }
            //重新刷新一把
            presenter.prepareRoleRefresh();
            presenter.updateRoles(roles);
        }
    }

    /**
     * 请求详细角色信息
     *
     * @param roles 角色列表
     * @param gameId 游戏id
     * @param vuserId 用户id
     * @param idx 坐标
     */
    public void loadRoleDetail(List<Role> roles, int gameId, long vuserId, int showFlag, int idx) {
        // Sends nothing for an out-of-range index or a null entry; the role id is attached so the
        // response can be matched to its role.
        if (roles.size() > 0 && roles.size() > idx) {
            RoleModel model = (RoleModel) roles.get(idx);
            if (model == null) {
                return;
            }
            RoleCardScene scene;
            scene = new RoleCardScene(gameId, model.f_roleId, vuserId, showFlag);
            scene.setObject(model.f_roleId);
            scene.setCallback(netCallback);
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    /**
     * 请求详细角色信息
     *
     * @param gameId 游戏id
     * @param vuserId 用户id
     * @param roleId 角色id
     * @param picId
     */
    public void loadRoleInfo(int gameId, long vuserId, long roleId, long picId) {
        RoleCardScene scene;
        // Unlike loadRoleDetail, this takes a role id directly, with no list lookup or bounds
        // check.
        scene = new RoleCardScene(gameId, roleId, vuserId, 4, picId, true);
        scene.setObject(roleId);
        scene.setCallback(netCallback);
        SceneCenter.getInstance().sendAsync(scene);
    }


    /**
     * 请求详细角色信息
     *
     * @param roleId
     * @param gameId
     */
    public void loadRoleWithFlag(long roleId, int gameId, boolean isLoadIcon) {
        // Role ids of 0 or below send nothing.
        if (roleId > 0) {
            RoleCardScene scene;
            scene = new RoleCardScene(gameId, roleId, 4);
            scene.setIconOnly(isLoadIcon);
            scene.setObject(roleId);
            scene.setCallback(netCallback);
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    /**
     * 根据游戏准备查询角色详细信息
     *
     * @param roles    角色列表
     * @param gameId   游戏id
     * @param vuserId 用户id
     * @param idx      坐标
     */
    public void loadRoleByType(List<Role> roles, int gameId, long vuserId, int idx) {
        // Skips out-of-range indexes, null entries and role ids of 0 or below.
        if (roles.size() > 0 && roles.size() > idx) {
            RoleModel model = (RoleModel) roles.get(idx);
            if (model == null) return;
            if (model.f_roleId <= 0) return;

            // Only the two listed game ids send a request, each with its own scene type; any other
            // game does nothing. Neither scene gets a callback in this method.
            switch (gameId) {
                case 20001:
                    SmobaRoleScene scene = new SmobaRoleScene(vuserId, gameId, model.f_roleId);
                    scene.setObject(roles);
                    SceneCenter.getInstance().sendAsync(scene);
                    break;
                case 10014:
                    GetDnfRoleScene dnfRoleScene = new GetDnfRoleScene(vuserId, model.f_roleId, gameId);
                    dnfRoleScene.setObject(model.f_roleId);
                    SceneCenter.getInstance().sendAsync(dnfRoleScene);
                    break;
                default:
                    break;
            }
        }
    }

    /*获取游戏角色列表，主角色排在首位*/
    public List<Role> getRoleModels(int gameId) {
        List<Role> viewRoles = new ArrayList<>();
        Role mainRole = null;
        List<Role> roles = RoleManager.getInstance().getRolesByGameId(gameId);
        if (roles != null && roles.size() > 0) {
            for (int i = 0; i < roles.size(); i++) {
                Role roleItem = roles.get(i);
                if (roleItem != null) {
                    if (roleItem.f_isMainRole) {
                        mainRole = roleItem;
                    } else {
                        viewRoles.add(RoleModel.getRoleModelFromRole(roleItem));
                    }
                }
            }
            if (mainRole != null) {
                viewRoles.add(0, RoleModel.getRoleModelFromRole(mainRole));
            }
        }

        return viewRoles;
    }

    /**
     * 进行角色重新排序和过滤
     *
     * @param roles 已经展示的角色列表
     * @param gameId 游戏id
     * @param idx 交换索引
     */
    public List<Role> reorderRoles(List<Role> roles, int gameId, int idx) {
        // Returns null when the list is null or empty, the index is past its end, the selected
        // entry is null or the manager has no roles for the game; otherwise the caller's list is
        // refilled.
        List<Role> newRoles = null;
        if (roles != null && roles.size() > 0 && roles.size() > idx) {
            newRoles = new ArrayList<Role>();
            newRoles.addAll(roles);
            Role exChange = roles.get(idx);
            if (exChange != null) {
                // Ids are compared as decimal strings below, which matches exactly when the
                // numeric ids are equal.
                long gameRoleId = exChange.f_roleId;
                List<Role> allRoles = RoleManager.getInstance().getRolesByGameId(gameId);
                if (allRoles == null) {
                    return null;
                }
                // 补充本地有但列表中没有的角色
                for (Role allRole : allRoles) {
                    if (allRole == null) continue;
                    boolean isInMergeList = false;
                    for (Role createRole : roles) {
                        if (TextUtils.equals("" + createRole.f_roleId, "" + allRole.f_roleId)) {
                            isInMergeList = true;
                            break;
                        }
                    }
                    if (!isInMergeList) {
                        RoleModel newModel = RoleModel.getRoleModelFromRole(allRole);
                        RoleCard rc = RoleCardManager.getInstance().getRoleCardByRoleId(allRole.f_roleId, gameId);
                        if (rc != null) newModel.roleCardJSon = rc.f_jsonData;
                        newRoles.add(newModel);
                    }
                }
                // 移除本地已不存在的角色
                List<Role> copyedNew = new ArrayList<>();
                copyedNew.addAll(newRoles);
                for (Role cur : newRoles) {
                    boolean isInServerList = false;
                    for (Role allRole : allRoles) {
                        if (TextUtils.equals("" + allRole.f_roleId, "" + cur.f_roleId)) {
                            isInServerList = true;
                            break;
                        }
                    }
                    if (!isInServerList) {
                        copyedNew.remove(cur);
                    }
                }
                // When the manager has a main role, the matching entry is flagged main and every
                // other entry is unflagged; with no main role the flags are left as they are.
                Role oldMainRole = RoleManager.getInstance().getMainRoleByGameId(gameId);
                boolean isTurnAllRole = true;
                Role exChangeMain = null;
                for (Role copyedRole : copyedNew) {
                    // If the selected role is still present, this flag goes false and the list
                    // keeps its order.
                    if (TextUtils.equals("" + gameRoleId, "" + copyedRole.f_roleId))
                        isTurnAllRole = false;
                    if (oldMainRole != null && TextUtils.equals("" + oldMainRole.f_roleId, "" + copyedRole.f_roleId)) {
                        exChangeMain = copyedRole;
                        copyedRole.f_isMainRole = true;
                    }
                    if (oldMainRole != null && oldMainRole.f_roleId != copyedRole.f_roleId) {
                        copyedRole.f_isMainRole = false;
                    }
                }
                // The selected role was dropped and the main role is present: the main role moves
                // to the front, the caller's list is replaced, and the copy is returned. E.g.
                // shown [R1(main), R2] with idx 1 and local roles {R1, R3}: R3 is added, R2
                // removed, giving [R1, R3].
                if (isTurnAllRole && exChangeMain != null) {
                    copyedNew.remove(exChangeMain);
                    copyedNew.add(0, exChangeMain);
                    roles.clear();
                    roles.addAll(copyedNew);
                    return copyedNew;
                }
                // Otherwise each entry gets the latest non-empty cached card JSON; if the merge
                // left nothing, the caller's list is returned unchanged.
                if (copyedNew.size() > 0) {
                    for (int i = 0; i < copyedNew.size(); i++) {
                        RoleModel rm = (RoleModel) copyedNew.get(i);
                        if (rm != null) {
                            RoleCard roleCard = RoleCardManager.getInstance().getRoleCardByRoleId(rm.f_roleId, gameId);
                            if (roleCard != null && !TextUtils.isEmpty(roleCard.f_jsonData)) {
                                rm.roleCardJSon = roleCard.f_jsonData;
                            }
                        }
                    }
                    roles.clear();
                    roles.addAll(copyedNew);
                }
                return roles;
            }
        }
        return null;
    }
}
