/*
 * Asks the server to make one uin the main account of a game and applies the result to the stored
 * roles. On success, the main flag moves from the current main account to the chosen one. On
 * errType -20006, the chosen account is removed locally. onNetEnd returns 0 in every case.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UpdateMainUinScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();
    /**
     * These are kept as typed values for the lookups in onNetEnd, while params holds them as
     * strings.
     */
    private int gameId;
    private String uin;

    public UpdateMainUinScene(int gid, String uin){
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformAccountInfo.userId);
        params.put("token", platformAccountInfo.token);
        params.put("gameId", gid + "");
        params.put("uin", uin + "");
        this.gameId = gid;
        this.uin = uin;
    }

    @Override
    public String getSceneCmd() {
        return "/user/updategamemainuin";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errType, String errMsg, JSONObject responseData) {

        if (errCode == 0 && errType == 0){
            Role newMainAccount = RoleManager.getInstance().getAccountByGameIdAndUin(this.gameId, this.uin);
            Role oldMainAccount = RoleManager.getInstance().getMainAccountByGameId(this.gameId);
            if (newMainAccount != null && oldMainAccount != null) {//新旧主账号都存在时交换主账号标记
                newMainAccount.f_main = true;
                oldMainAccount.f_main = false;

                // Both changed roles are saved together with one updateList call.
                List<Role> updateList = new ArrayList<>();
                updateList.add(newMainAccount);
                updateList.add(oldMainAccount);

                RoleStorage.getInstance().updateList(updateList);
            }
        } else {
            // Any other failure leaves the stored roles untouched.
            if (errType == -20006) {
                Role account = RoleManager.getInstance().getAccountByGameIdAndUin(this.gameId, this.uin);
                RoleStorage.getInstance().del(account);
            }
        }

        return 0;
    }
}
