/*
 * Builds a /game/createbtgroup request from the fixed ids plus one parameter per selected room
 * option. The reply is left to the callback.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.ui.chat.openblack.OpenBlackRoom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CreateBtGroupScene extends DeprecatedNetScene {

    private Map<String, Object> params = new HashMap<>();

    public CreateBtGroupScene(int gameId, long roleId, List<OpenBlackRoom> roomList, long receiverId, int receiverType) {
        params.put("gameId", gameId);
        params.put("roleId", roleId);
        params.put("receiverId", receiverId);
        params.put("receiverType", receiverType);

        // Each room with a non-empty mParamName adds its selected text under that name. Because
        // params is a HashMap, a repeated name, or one equal to a fixed key such as "gameId",
        // overwrites the earlier value. A null or empty list adds nothing.
        if (roomList != null && roomList.size() > 0) {
            for (int i = 0; i < roomList.size(); i++) {
                OpenBlackRoom item = roomList.get(i);
                if (!TextUtils.isEmpty(item.mParamName)) {
                    params.put(item.mParamName, item.getSelectedTxtValue());
                }
            }
        }
    }

    @Override
    public String getSceneCmd() {
        return "/game/createbtgroup";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int returnCode, String s, JSONObject jsObj) {
        return 0;
    }
}
