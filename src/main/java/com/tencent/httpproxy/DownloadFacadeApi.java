/*
 * Declares the calls that drive a download and playback proxy: preparing and starting on-demand,
 * live and URL-based play, building play and capture URLs, reading offsets, durations and error
 * codes, and passing in user, account and server settings. Most methods take an int request id
 * that selects one play session, while the rest have no per-session argument. URL and error
 * results come back as raw byte arrays rather than strings.
 */
package com.tencent.httpproxy;

import com.tencent.httpproxy.apiinner.AdvDownloadListener;
import com.tencent.httpproxy.apiinner.PlayListener;

import java.util.Map;

public  interface DownloadFacadeApi{

    public  int setNextVid(int requestId,String vid, String playurl, boolean isHls,
            boolean isShareOff, boolean noLogic, long partid, long fileIndex,
            String formatId);

    public  void prepareMP4(int requestID);

    public  byte[] buildPlayURLMP4(int requestID, boolean bJNI);

    public  byte[] buildCaptureImageURLMP4(int requestId, boolean bJNI);

    public  void setAdvDownloadListener(AdvDownloadListener advDownloadListener);

    public  int getAppCurrentSpeed();

    public  void setPlayingState(int requestID, int state);

    public  boolean startPlay(int requestID);

    public  void stopPlay(int requestID);

    /**
     * Of the two overloads, this one binds a listener to a single request id, as
     * removePlayListener also takes one; the overload below takes no id.
     */
    public  void setPlayListener(int requestID, PlayListener listener);

    public  void setPlayListener(PlayListener listener);

    public  void removePlayListener(int requestID);

    public  byte[] getPlayInfo(int requestID, String playInfo);

    public  long getTotalOffset(int requestID);

    public  long getCurrentOffset(int requestID);

    public  void SetGuid(int requestID, String guid);

    public  int getErrorCode(int requestID);

    public  byte[] getPlayErrorCodeStr(int requestID);

    public  void setOpenApi(String openId, String openKey, String accessToken,
            String payToken);

    public  boolean isPermitForceOnline(int requestID);

    public  void setPlaySequenceId(int requestID, String requestId);

    public  long getCurrentDuration(int requestID);

    public  void SetPlayTime(int requestID, int from, int to);

    public  void setRemainTime(int requestID, int remainTime);

    /**
     * HttpProxyManager.updateUserData builds a map of this shape with device, app and network
     * entries and passes it to DownloadFacade.setUserData.
     */
    public  void setUserData(Map<String, Object> map);

    public  void SetIsCharge(int requestID, boolean isCharge);

    public  void setUseP2P(boolean useP2P);

    public  String getVersion();

    public  boolean isLocalVideo(int requestID);

    /**
     * HttpProxyManager calls a method of this name on DownloadFacade with 19 at start-up and on
     * screen-on, and with 20 on screen-off.
     */
    public  void pushEvent(int event);

    public  int setLiveLibraryPath(String libPath);

    public  int getDWType();

    public  int startLivePlay(String liveInfo, String pdtVer, String video_param,
            int flowId, String sessionId);

    public  void stopLivePlay(int requestID);

    public  void setPlayCapacity(int capacity);

    public  void setCurAdvRemainTime();

    public  void setCookie(String cookie);

    public  int startPlayEx_V5(int requestID, String vid, String domain_name, String play_url, boolean isLive,
            boolean isShareOff, int dwType, Map<String, String> startPlayInfo);

    public  void deinit();

    public  int StartPlayByUrl(int requestID, int playType, int flag, String url, String extra, int option, String extraInfo);

    public  void setServerConfig(String serverConfig);

    public  byte[] getCurrentPlayCDNURL();

    public  byte[] getCurrentPlayCDNURLEx(int requestID);

    public  byte[] startPlayMutliPlay(String playArgs);

    public  void clearChargeVideoInfo();
}
