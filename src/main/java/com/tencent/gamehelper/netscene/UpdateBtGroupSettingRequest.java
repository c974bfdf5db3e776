/*
 * Saves a group's settings for a role in a game, adding one parameter per room in the list; the
 * reply is not read.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.ui.chat.openblack.OpenBlackRoom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UpdateBtGroupSettingRequest extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();

    public UpdateBtGroupSettingRequest(int gameId, long roleId, long groupRoleId, List<OpenBlackRoom> roomList) {
        params.put("gameId", gameId);
        params.put("roleId", roleId);
        params.put("groupId", groupRoleId);

        // Each room with a non-empty mParamName adds its selected text value under that name; a
        // later room with the same name overwrites the earlier value, and an empty or null list
        // sends only the ids.
        if (roomList != null && roomList.size() > 0) {
            for (int i = 0; i < roomList.size(); i++) {
                OpenBlackRoom room = roomList.get(i);
                if (!TextUtils.isEmpty(room.mParamName)) {
                    params.put(room.mParamName, room.getSelectedTxtValue());
                }
            }
        }
    }

    @Override
    public String getSceneCmd() {
        return "/game/updatebtgroupsetting";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {
        return 0;
    }
}
