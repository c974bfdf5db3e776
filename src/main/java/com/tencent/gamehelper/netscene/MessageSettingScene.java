/*
 * Sends a message-setting change to /game/messagesetting. The fields are kept and the map is
 * rebuilt on each getRequestParams call, where type decides which key receives targetId.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** @Description: 消息设置 */
public class MessageSettingScene extends DeprecatedNetScene {
  private int gameId;
  private long roleId;
  private long targetId;
  private String type;

  /**
   * @param gameId 游戏Id
   * @param roleId 角色Id
   * @param targetId 好友角色Id或群组Id
   */
  public MessageSettingScene(int gameId, long roleId, long targetId, String type) {
    this.gameId = gameId;
    this.roleId = roleId;
    this.targetId = targetId;
    this.type = type;
  }

  @Override
  public String getSceneCmd() {
    return "/game/messagesetting";
  }

  @Override
  protected Map<String, Object> getRequestParams() {
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("gameId", gameId);
    map.put("roleId", roleId);
    map.put("type", type);
    // "friend" sends targetId as friendRoleId and "group" sends it as groupId; any other type, or
    // null, sends no target at all.
    if ("friend".equals(type)) {
      map.put("friendRoleId", targetId);
    } else if ("group".equals(type)) {
      map.put("groupId", targetId);
    }
    return map;
  }

  @Override
  protected int onNetEnd(int netCode, int errCode, String errorMsg, JSONObject responseJson) {
    return 0;
  }
}
