/*
 * Network scene that requests the game list for a user and game id. The constructor fills a
 * parameter map that getRequestParams hands to the base class, and getSceneCmd supplies the
 * command path. The response is not processed here.
 */
package com.tencent.qt.sns.guide;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取游戏列表
 */
public class GetGatherGamesScene extends DeprecatedNetScene {
  protected Map<String, Object> params = new HashMap<>();
  private static String tag = GetGatherGamesScene.class.getSimpleName();

  public GetGatherGamesScene(long userId, int gameId) {
    // 参数
    params.put("cGameId", gameId);
    params.put("userId", userId);
    // The token is read when the scene is constructed, so the request carries whichever account
    // was logged in at that moment.
    params.put("token", AccountMgr.getInstance().getPlatformAccountInfo().token);
    TLog.d(tag, "params:" + params.toString());
  }

  @Override
  protected int onNetEnd(int errorCode, int iSeq, String errorMsg, JSONObject data) {
    // Returns 0 and ignores the response data.
    return 0;
  }

  @Override
  protected Map<String, Object> getRequestParams() {
    return params;
  }

  @Override
  public String getSceneCmd() {
    return "/game/getgathergames";
  }
}
