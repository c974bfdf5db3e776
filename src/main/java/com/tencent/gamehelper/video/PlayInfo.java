/*
 * Playback details parsed from one JSON object into plain fields.
 */
package com.tencent.gamehelper.video;

import java.io.Serializable;

import com.tencent.common.util.JsonUtil;
import org.json.JSONObject;

/**
 * 视频播放信息
 */
public class PlayInfo implements Serializable{
    public String vId;
    public boolean updateUrl;
    public int source;
    public String playUrl;
    public long seekTo;
    public boolean forcePlay;
    public int rotation;
    public boolean showShare;

    /**
     * Returns null for null input. Otherwise each key is read with an opt* call, so missing keys
     * give empty strings, 0 or false instead of throwing.
     */
    public static PlayInfo parse(JSONObject data){
        if(data ==  null){
            return null;
        }
        PlayInfo info = new PlayInfo();
        info.vId = data.optString("vid");
        // The server's integer flags count as true only when equal to 1; for example sIsUpdate 2
        // gives false.
        info.updateUrl = (data.optInt("sIsUpdate")==1);
        // source becomes 1 only for sIsUrl 1 and is 0 otherwise, matching ConfigVideo's
        // VC_VIDEO_SOURCE_URL and VC_VIDEO_SOURCE_TVK.
        info.source = data.optInt("sIsUrl")==1?
                1:0;
        info.playUrl = data.optString("playUrl");
        info.seekTo = JsonUtil.optLong(data,"seekTo");
        info.forcePlay = data.optInt("forcePlay")==1;
        info.rotation = data.optInt("rotation");
        // Unlike the other flags, showShare is read as a JSON boolean, not as an integer compared
        // with 1.
        info.showShare = data.optBoolean("showShare");
        return info;
    }

}
