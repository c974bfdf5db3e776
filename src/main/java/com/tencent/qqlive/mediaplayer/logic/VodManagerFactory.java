/*
 * Chooses the IPlayManager for a VOD request: either the proxy's manager from FactoryManager or a
 * fresh CgiPlayManager. A null video info always gets the CGI manager, play type 8 always tries
 * the proxy, and otherwise the vod_use_proxy config flag decides. Proxy attempts go through
 * resolvePlayManager.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util.LogUtil;
import com.tencent.qqlive.mediaplayer.vodcgi.CgiPlayManager;

import java.util.Map;

public class VodManagerFactory
{
  // Falls back to the CGI manager when the proxy is missing or has no P2P support
  private static IPlayManager resolvePlayManager()
  {
    IPlayManager ipm = FactoryManager.getPlayManager();

    if (ipm == null) {
      LogUtil.printTag("GetVodUrlFactory", 0, 40, "MediaPlayermgr", "getPlayManager, FactoryManager.getPlayManager return null ");
      ipm = new CgiPlayManager();
    }
    else
    {
      if (!ipm.isExistP2P()) {
        LogUtil.printTag("GetVodUrlFactory", 0, 40, "MediaPlayermgr", "getPlayManager, isExistP2P false ");
        ipm = new CgiPlayManager();
      }
    }

    return ipm;
  }

  public static IPlayManager selectPlayManager(TVK_PlayerVideoInfo videoInfo, String drmString)
  {
    if (videoInfo == null) {
      return new CgiPlayManager();
    }

    Map<String, String> lowCaseKVMap = videoInfo.getExtraRequestParamsMap();

    // drmType feeds only the log line below and never affects the choice. It stays empty when the
    // map is null or has no "drm" key.
    String drmType = "";
    if ((lowCaseKVMap != null) && (lowCaseKVMap.containsKey("drm")))
      drmType = lowCaseKVMap.get("drm");

    LogUtil.printTag("GetVodUrlFactory", 0, 40, "MediaPlayermgr", "getDownloadManager,vod use proxy: " + MediaPlayerConfig.PlayerConfig.vod_use_proxy + "，drm: " + videoInfo.isDrm() + ",drmType: " + drmType);

    if (8 == videoInfo.getPlayType()) {
      return resolvePlayManager();
    }

    return MediaPlayerConfig.PlayerConfig.vod_use_proxy ? resolvePlayManager() : new CgiPlayManager();
  }
}
