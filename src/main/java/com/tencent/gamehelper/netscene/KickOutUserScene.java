package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** @Description: 踢出成员 */
public class KickOutUserScene extends DeprecatedNetScene {
  /**
   * Filled once in the constructor. getRequestParams hands back this same map, so any later change
   * to it reaches the request.
   */
  private Map<String, Object> params = new HashMap<String, Object>();

  /**
   * @param beKickRoleId 被踢玩家角色Id
   * @param beKickUserId 被踢玩家UserId
   * @param messageId 消息Id
   * @param groupId 群Id
   * @param reasonType 踢出理由类型
   * @param reason 自定义理由
   * @param message 消息
   * @param links 链接
   */
  public KickOutUserScene(
      long beKickRoleId,
      long beKickUserId,
      long messageId,
      long groupId,
      String reasonType,
      String reason,
      String message,
      String links) {
    // All eight keys are always put, even when a value is null or empty. No reason, message or
    // links entry is skipped.
    params.put("beKickRoleId", beKickRoleId);
    params.put("beKickUserId", beKickUserId);
    params.put("messageId", messageId);
    params.put("groupId", groupId);
    params.put("reasonType", reasonType);
    params.put("reason", reason);
    params.put("message", message);
    params.put("links", links);
  }

  @Override
  public String getSceneCmd() {
    return "/game/kickoutuser";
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
