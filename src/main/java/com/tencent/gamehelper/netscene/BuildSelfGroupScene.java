/*
 * Sends a /game/buildselfgroup request for a user, a role list and a group, and on success may
 * send a chat roles request next. onNetEnd looks up the GameItem for the constructor's gameId.
 * When the request succeeded and that game has f_chat set, it sends a ChatRolesScene for the game
 * through SceneCenter asynchronously.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.storage.GameStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BuildSelfGroupScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    /**
     * Kept apart from params so onNetEnd can look the game up without reading back the map.
     */
    private int gameId = 0;

    public BuildSelfGroupScene(long userId, int gameId, long roleId, String roleIds, long groupId) {
        params.put("userId", userId);
        params.put("gameId", gameId);
        params.put("roleId", roleId);
        params.put("roleIds", roleIds);
        params.put("groupId", groupId);
        this.gameId = gameId;
    }

    @Override
    public String getSceneCmd() {
        return "/game/buildselfgroup";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int returnCode, String returnMsg, JSONObject jsObj) {
        GameItem item = GameStorage.getInstance().getItemByGameId(gameId);
        // A failed request, an unknown game or a game without chat sends nothing further, and 0 is
        // returned either way.
        if (result == 0 && returnCode == 0 && item != null && item.f_chat) {
            ChatRolesScene scene = new ChatRolesScene(item.f_gameId, false, false);
            SceneCenter.getInstance().sendAsync(scene);
        }
        return 0;
    }
}
