/*
 * Holds a mutable list of VideoInfo2 entries plus a finished flag.
 */
package com.tencent.gamehelper.video;

import java.util.ArrayList;
import java.util.List;

public class VideoInfoList {
    public List<VideoInfo2> infoList = new ArrayList<>();
    //是否直播结束
    public boolean finished = false;
}
