/*
 * Sends a like action on a comment with the given type; onNetEnd returns 0 and updates no local
 * state.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LikeCommentScene extends DeprecatedNetScene {
    /*构造参数*/
    protected Map<String, Object> params = new HashMap<>();

    public LikeCommentScene(int gameId, long userId, long roleId, long commentId, int type) {
        params.put("gameId", gameId);
        params.put("userId", userId);
        params.put("roleId", roleId);
        params.put("commentId", commentId);
        // type is sent as given; this class does not check its value.
        params.put("type", type);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/likecomment";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int i1, String s, JSONObject jsonObject) {
        return 0;
    }
}
