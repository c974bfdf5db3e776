/*
 * Fetches the news channel config for one game and button from /game/newsconfig and reports timing
 * and errors through EventReporter. The construction time is kept so onNetEnd can measure how long
 * the request took.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.statistics.EventReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** @Description: 获取资讯频道信息 */
public class NewsConfigScene extends DeprecatedNetScene {
  private int gameId;
  private int buttonId;
  private int statType;
  /**
   * Set in the constructor, so the measured time includes any delay before the request is sent.
   */
  private long startTime;

  /**
   * @param gameId 游戏Id
   * @param buttonId 频道Id
   * @param statType 统计类型
   */
  public NewsConfigScene(int gameId, int buttonId, int statType) {
    this.gameId = gameId;
    this.buttonId = buttonId;
    this.statType = statType;
    startTime = System.currentTimeMillis();
  }

  @Override
  public String getSceneCmd() {
    return "/game/newsconfig";
  }

  @Override
  protected Map<String, Object> getRequestParams() {
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("gameId", gameId);
    map.put("buttonId", buttonId);
    return map;
  }

  @Override
  protected int onNetEnd(int netCode, int errCode, String errorMsg, JSONObject responseJson) {
    // Only server errors (errCode not 0) are reported, so a network failure with errCode 0 reports
    // nothing here. Example: statType 100 reports id 122.
    if (netCode != 0 || errCode != 0) {
      if (errCode != 0) {
        // 上报错误
        EventReporter.reportOperationResult(statType + 22, netCode, errCode, errorMsg, responseJson);
      }
    }
    long currentTime = System.currentTimeMillis();
    // Runs for every outcome. With statType 100 the id is 121, and the elapsed milliseconds are
    // cast to int.
    EventReporter.reportDetailConsume(statType+21, "资讯频道信息拉取次数", getUrl(), "InfoActivity", "" + gameId, (int)(currentTime - startTime));
    return 0;
  }
}
