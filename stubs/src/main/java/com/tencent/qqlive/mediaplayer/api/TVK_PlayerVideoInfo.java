// Stand-in for the Tencent Video TVK player SDK TVK_PlayerVideoInfo: which video to play.
package com.tencent.qqlive.mediaplayer.api;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TVK_PlayerVideoInfo implements Serializable {
    private final int playType;
    private final String vid;
    private final String cid;
    private final HashMap<String, String> extraRequestParams = new HashMap<>();

    public TVK_PlayerVideoInfo(int playType, String vid, String cid) {
        this.playType = playType;
        this.vid = vid;
        this.cid = cid;
    }

    public int getPlayType() {
        return playType;
    }

    public Map<String, String> getExtraRequestParamsMap() {
        return extraRequestParams;
    }

    public boolean isDrm() {
        return extraRequestParams.containsKey("drm");
    }

    @Override
    public String toString() {
        return "type=" + playType + " vid=" + vid + " cid=" + cid;
    }
}
