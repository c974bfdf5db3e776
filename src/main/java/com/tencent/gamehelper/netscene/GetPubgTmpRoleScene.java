/*
 * Fetches the role currently bound to a userId and mirrors it locally through
 * RoleBindingService.saveBoundRole. On success, a reply whose "data" object is missing or empty
 * clears the bound role by saving nulls. Otherwise the role id, name, icon and original id are
 * saved. Failed replies leave the stored binding as it was.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.RoleBindingService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetPubgTmpRoleScene  extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    /**
     * Kept so the reply is saved under the same user the request named.
     */
    private String userId;
    public GetPubgTmpRoleScene(String userId){
        params.put("userId", userId);
        this.userId = userId;
    }

    @Override
    public String getSceneCmd() {
        return "/steam/getpubgtmprole";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonData) {
        if (netType ==0 && errorCode ==0 && jsonData !=null){
            // optJSONObject returns null when "data" is absent or is not an object, which leads to
            // the clearing branch below.
            JSONObject data = jsonData.optJSONObject("data");
            if (data != null) {
                // An empty object means no role is bound, so it is treated the same as missing
                // data.
                if (data.length() == 0) {
                    //清空角色信息
                    RoleBindingService.saveBoundRole(this.userId, null, null, null, null);
                } else {
                    //如果当前存在角色，则同步角色
                    String playerId = data.optString("roleId");
                    // optString yields an empty string for a missing key, so absent fields are
                    // saved as empty strings rather than as null.
                    String playerName = data.optString("roleName");
                    String iconUrl = data.optString("roleIcon");
                    String originalId = data.optString("originalRoleId");
                    RoleBindingService.saveBoundRole(this.userId, playerId, playerName, iconUrl, originalId);
                }
            } else {
                //清空角色信息
                RoleBindingService.saveBoundRole(this.userId, null, null, null, null);
            }
        }
        return 0;
    }
}
