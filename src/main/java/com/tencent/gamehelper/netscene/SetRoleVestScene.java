/*
 * Changes the vest flag of one game role on the server and mirrors the change locally. The
 * constructor only copies the game id, role id and new value. getRequestParams fills the map,
 * reading the token at that moment. On success, onNetEnd updates the cached role, persists it, and
 * may post ON_ROLE_CHANGE_NOVEST.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//小马甲
public class SetRoleVestScene extends DeprecatedNetScene {
    private Map<String,Object> requestParams = new HashMap<>();
    /**
     * Read once, when the scene is created, unlike the token, which is fetched again each time the
     * parameters are built.
     */
    private String userId = AccountMgr.getInstance().getPlatformAccountInfo().userId;
    private int gameId;
    private long roleId;
    private int vest;

    public SetRoleVestScene(Role role, int vest) {
        this.gameId = role.f_gameId;
        this.roleId = role.f_roleId;
        this.vest = vest;
    }

    @Override
    public String getSceneCmd() {
        return "/game/setrolevest";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // Each call puts all five keys into the same map again, so repeated calls overwrite the
        // values rather than adding to them.
        requestParams.put("userId", userId);
        requestParams.put("token", AccountMgr.getInstance().getPlatformAccountInfo().token);
        requestParams.put("gameId", gameId);
        requestParams.put("roleId", roleId);
        requestParams.put("vest", vest);
        return requestParams;
    }

    @Override
    protected int onNetEnd(int type, int errCode, String errMsg, JSONObject jo) {
        if(type== 0 && errCode== 0){
            // The role is looked up again by id instead of reusing the constructor's object. If it
            // is no longer known, the server change is not reflected locally.
            Role role = RoleManager.getInstance().getRoleByRoleId(this.roleId);
            if(role!=null){
                role.f_vest = vest;
                RoleStorage.getInstance().addOrUpdate(role);
                // Only the value 1 skips the event. For example, vest 0 or 2 both post it, with
                // the updated role attached.
                if(role.f_vest!=1){
                    //角色不再是小马甲
                    EventCenter.getInstance().sendEventWithData(EventId.ON_ROLE_CHANGE_NOVEST, role);
                }
            }
        }
        return 0;
    }
}
