/*
 * Requests one page of the game event list from /game/getgameeventlist and leaves all response
 * handling to the caller.
 */
package com.tencent.gamehelper.netscene;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 获取游戏事件列表 */
public class GameEventListScene extends DeprecatedNetScene {
  private Map<String, Object> params = new HashMap<String, Object>();

  public GameEventListScene(int gameId, int pageIndex) {
    params.put("gameId", gameId);
    // Callers pass a zero-based index and the request carries it one-based, so pageIndex 0 is sent
    // as page 1.
    params.put("page", pageIndex + 1);
  }

  @Override
  public String getSceneCmd() {
    return "/game/getgameeventlist";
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
