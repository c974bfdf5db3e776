/*
 * Tells the server through /game/saveselfgroup whether a role's group should be saved, then
 * mirrors that choice in local storage. The group's own GameRoleShip record and each
 * RoleFriendShip linked to the group are rewritten with type codes that depend on save. The
 * constructor keeps roleId, groupId and save in fields for onNetEnd. It also resolves gameId from
 * the role so the group record can be looked up later.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameRoleShip;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.storage.GameRoleShipStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SaveSelfGroupScene extends DeprecatedNetScene {

    private long groupId;
    private long roleId;
    private boolean save;
    private int gameId;

    public SaveSelfGroupScene(long roleId, long groupId, boolean save){
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        // When there is no platform account, an empty userId is sent rather than leaving the key
        // out.
        params.put("userId", account != null ? account.userId : "");
        params.put("roleId", roleId);
        params.put("groupId", groupId);
        
        this.groupId = groupId;
        this.roleId = roleId;
        this.save = save;

        // The boolean is sent as 1 or 0.
        if (this.save) {
            params.put("save", 1);
        } else {
            params.put("save", 0);
        }
        // If the role is not known locally, gameId stays 0 and the later group lookup uses 0.
        Role curRole = RoleManager.getInstance().getRoleByRoleId(this.roleId);
        if (curRole != null) {
            gameId = curRole.f_gameId;
        }
    }

    @Override
    public String getSceneCmd() {
        return "/game/saveselfgroup";
    }

    /**
     * Applies the local updates for any response; the status and errcode arguments are not
     * consulted.
     */
    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        // 修改本地的群状态
        GameRoleShip ship = GameRoleShipStorage.getInstance().getShip(gameId, groupId);
        // A missing group record is skipped. Saving sets type 0 and unsaving sets type 1, and the
        // record is then persisted.
        if (ship != null) {
            if (save) {
                ship.f_type = 0;
            } else {
                ship.f_type = 1;
            }
            GameRoleShipStorage.getInstance().addOrUpdate(ship);
        }

        // 修改群成员保存状态
        List<RoleFriendShip> ships = RoleFriendShipManager.getInstance().getShipByContact(groupId);
        // A null or empty member list is skipped. Otherwise each member gets 7 when saving or 8
        // when not, and the whole list is written back in one call.
        if (ships != null && ships.size() > 0) {
            for (RoleFriendShip s : ships) {
                if (save) {
                    s.f_type = 7;
                } else {
                    s.f_type = 8;
                }
            }

            RoleFriendShipStorage.getInstance().addOrUpdateList(ships);
        }
        return 0;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    private Map<String, Object> params = new HashMap<>();
}
