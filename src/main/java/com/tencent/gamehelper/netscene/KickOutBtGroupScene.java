/*
 * Sends a request to /game/kickoutbtgroup with the game, the group, the acting role and the role
 * to remove, and does no local work on the response.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** @Description: 踢出大群 */
public class KickOutBtGroupScene extends DeprecatedNetScene {
  private Map<String, Object> params = new HashMap<String, Object>();

  public KickOutBtGroupScene(int gameId, long groupId, long roleId, long beKickRoleId) {
    params.put("gameId", gameId);
    params.put("groupId", groupId);
    params.put("roleId", roleId);
    // The removed role goes out under the key kickRoleId, not beKickRoleId.
    params.put("kickRoleId", beKickRoleId);
  }

  @Override
  public String getSceneCmd() {
    return "/game/kickoutbtgroup";
  }

  @Override
  protected Map<String, Object> getRequestParams() {
    return params;
  }

  @Override
  protected int onNetEnd(int netCode, int errCode, String errorMsg, JSONObject responseJson) {
    return 0;
  }
}
