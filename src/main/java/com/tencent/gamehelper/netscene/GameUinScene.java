/*
 * Syncs the locally stored accounts of one game with the uin list the server returns for the
 * current platform user. On success, onNetEnd first saves each returned entry that has a non-empty
 * uin. It then deletes any local account of that game whose uin is absent from the reply, so local
 * accounts missing from the server list are removed.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.RoleStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameUinScene extends DeprecatedNetScene {

    /**
     * Used to fill entries that lack a gameId and to look up local accounts afterwards; the
     * request sends it as a string.
     */
    private int gameId;
    private Map<String, Object> params = new HashMap<>();

    public GameUinScene(int gid) {
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", platformAccountInfo.userId);
        params.put("token", platformAccountInfo.token);
        params.put("gameId", gid + "");
        this.gameId = gid;
    }

    @Override
    public String getSceneCmd() {
        return "/user/gameuin";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errType, String errMsg, JSONObject responseData) {
        if (errCode == 0 && errType == 0) {
            ArrayList<Role> list = new ArrayList<>();
            try {
                JSONArray dataArray = responseData.getJSONArray("data");
                int len = dataArray.length();
                for(int i = 0; i < len; ++i){
                    JSONObject json = dataArray.getJSONObject(i);
                    String strUin = json.optString("uin");
                    if (!TextUtils.isEmpty(strUin)){
                        // Fills in the missing gameId so parseAccount sees the game the request
                        // was for.
                        if (!json.has("gameId")){
                            json.put("gameId", this.gameId);
                        }
                        list.add(Role.parseAccount(json));
                    }
                }
            } catch (JSONException e){
                e.printStackTrace();
            }
            if (list.size() > 0) {
                RoleStorage.getInstance().addOrUpdateList(list);
            }

            List<Role> accList = RoleManager.getInstance().getAccountsByGameId(this.gameId);
            Map<String, Role> accMap = new HashMap<>();
            // Keyed by uin; if two local accounts share a uin, only the later one stays in the map
            // and can be deleted.
            for (Role item : accList) {
                accMap.put(item.f_uin, item);
            }


            // Example: local uins 1, 2 and 3 with a reply of 1 and 3 leave only 2 in the map, so 2
            // is deleted. An exception in this block stops the pass before any delete runs.
            try {
                // 获取接口返回list
                JSONArray dataArray = responseData.getJSONArray("data");
                for (int index = 0; index < dataArray.length(); index++) {
                    JSONObject idObj = dataArray.getJSONObject(index);
                    String id = idObj.optString("uin");
                    if (accMap.containsKey(id)) {
                        accMap.remove(id);
                    }
                }
                // 删除接口未返回的本地uin
                if (!accMap.isEmpty()) {
                    for (Map.Entry<String, Role> entry : accMap.entrySet()) {
                        Role role = entry.getValue();
                        if (role != null) {
                            RoleStorage.getInstance().del(role);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return errCode;
    }
}
