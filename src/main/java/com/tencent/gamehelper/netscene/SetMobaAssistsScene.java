/*
 * Switches whether the current user accepts team-up invitations, sending the stored user id and
 * the choice as 1 or 0. The map is filled once in the constructor and returned as is. On a
 * successful reply, onNetEnd copies the choice into AuxiliaryConfig.playTogether and shows a toast
 * saying on or off.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.honor_img.AuxiliaryConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetMobaAssistsScene extends DeprecatedNetScene {
    private Map<String,Object> requestParams = new HashMap<>();
    private boolean canBtInvited;
    public SetMobaAssistsScene(boolean canBtInvited) {
        String userId = GlobalPrefs.getInstance().getString("user_id");
       requestParams.put("userId",userId);
       requestParams.put("isCanBtInvited",canBtInvited?1:0);

       this.canBtInvited=canBtInvited;
    }

    @Override
    public String getSceneCmd() {
        return "/play/setsmobaassists";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return requestParams;
    }

    @Override
    protected int onNetEnd(int type, int errCode, String errMsg, JSONObject jo) {
        // Only type 0 with errCode 0 counts as success. Any other result leaves playTogether
        // unchanged and shows nothing, and 0 is returned either way.
        if(type==0 &&errCode==0){
            AuxiliaryConfig.playTogether = canBtInvited;
            if(canBtInvited){
                TGTToast.showToast("已开启开黑邀请信息接收");
            }else{
                TGTToast.showToast("已关闭开黑邀请信息接收");
            }
        }
        return 0;
    }
}
