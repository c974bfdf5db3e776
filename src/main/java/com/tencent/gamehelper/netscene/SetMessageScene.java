/*
 * Updates per-target message settings through /game/setmessage. The constructor only stores its
 * arguments, and getRequestParams builds a fresh map from them on each call.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetMessageScene extends DeprecatedNetScene {

    private int gameId;
    private long roleId;
    private String type;
    private long targetId;
    private int shield;
    private int notify;
    private int mute;

    /**
     * Pass -1 for shield, notify or mute to leave that setting out of the request.
     */
    public SetMessageScene(int gameId, long roleId, long targetId, int shield, int notify, int mute, String type) {
        this.gameId = gameId;
        this.roleId = roleId;
        this.targetId = targetId;
        this.type = type;
        this.shield = shield;
        this.notify = notify;
        this.mute = mute;
    }

    @Override
    public String getSceneCmd() {
        return "/game/setmessage";
    }

    @Override
    protected int onNetEnd(int status, int errcode, String errmsg, JSONObject jsonObject) {
        return 0;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("roleId", roleId);
        params.put("type", type);
        if (shield != -1) {
            params.put("shield", shield);
        }
        if (notify != -1) {
            params.put("notify", notify);
        }
        // type decides how targetId is sent: as friendRoleId for "friend", as groupId for "group",
        // and not at all for any other value.
        if ("friend".equals(type)) {
            params.put("friendRoleId", targetId);
        } else if ("group".equals(type)) {
            params.put("groupId", targetId);
        }

        if (mute != -1) {
            params.put("mute", mute);
        }
        return params;
    }
}
