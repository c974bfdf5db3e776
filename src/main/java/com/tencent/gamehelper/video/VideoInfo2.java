/*
 * Mutable public fields describing one video: source, time range, duration, count, live flag,
 * qualities.
 */
package com.tencent.gamehelper.video;

import org.json.JSONArray;

public class VideoInfo2 {
    public int sourceType;
    public long startTime;
    public long endTime;
    public long duration;
    public int totalCount;
    public boolean live;
    public long lastTime;
    public JSONArray qualityList;
}
