/*
 * Plays a video as a queue of segments, each a JSON description with a list of play entries, a
 * start offset and timing values for fetching the next segment. start parses the first segment,
 * plays it from its start time and schedules requestTask at a random delay within the segment's
 * remaining time; requestTask fetches the next segment through VideoPlayUrlScene and appends it.
 * advance moves to the next play entry, then to the next queued segment if one was fetched, or
 * else calls restart, which requests fresh data and passes it back to start. Timers run on a
 * handler bound to the DeviceInfo looper, and the player is driven through posts to the GameConfig
 * handler.
 */
package com.tencent.gamehelper.video;

import android.os.Handler;

import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.global.DeviceInfo;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.VideoPlayUrlScene;
import com.tencent.gamehelper.ui.chat.LiveChatFragment;
import com.tencent.gamehelper.view.TGTToast;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoLoader {
    private long videoId;
    private PlayerView playerView;
    private VideoInfoList segments;
    /**
     * Every delayed task goes through this handler, so removeCallbacks on it cancels any pending
     * fetch.
     */
    private Handler handler = new Handler(DeviceInfo.getInstance().getLooper());
    private Runnable requestTask = new Runnable() {
        @Override
        public void run() {
            // finished works as an in-flight guard: it is set before sending and cleared in the
            // callback, so a run that fires while a request is pending does nothing.
            if (segments != null && segments.infoList.size() > 0 && !segments.finished) {
                segments.finished = true;
                final VideoInfo2 current = segments.infoList.get(0);
                VideoPlayUrlScene playUrl = new VideoPlayUrlScene(videoId, current.duration,
                        current.lastTime);
                playUrl.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data, final Object extraData) {
                        // Incremented on every response, success or failure, so it counts fetch
                        // attempts. Example: three failed fetches take it from 0 to 3, after which
                        // neither the retry below nor scheduleRequest fires again.
                        current.sourceType = current.sourceType + 1;

                        if (errCode == 0 && errSubCode == 0) {//拉取成功,继续拉取下一条信息
                            LogUtil2.d("datata", "mReqRunnable success");
                            String newData = data.optString("data");
                            int queued = segments.infoList.size();
                            appendSegment(newData);
                            // live becomes true only if the response parsed into a new queued
                            // segment, which is found by comparing the queue size before and
                            // after.
                            current.live = segments.infoList.size() > queued;
                        } else if (!current.live && current.sourceType < 3) {
                            handler.removeCallbacks(requestTask);
                            handler.postDelayed(requestTask, 1000);
                            LogUtil2.d("datata", "mReqRunnable error");
                        }
                        // Cleared on every outcome so the next scheduled or retried run can send
                        // again.
                        segments.finished = false;

                    }
                });
                SceneCenter.getInstance().sendAsync(playUrl);
            }
        }
    };

    public VideoInfoLoader(PlayerView playerView, long videoId) {
        this.playerView = playerView;
        this.videoId = videoId;
    }

    public void start(String videoData){
        LogUtil2.d("datata", "initialize");
        // Any previous queue and pending fetch are dropped before the new data is loaded.
        resetQueue();
        handler.removeCallbacks(requestTask);
        final boolean successful = enqueueSegment(videoData);
        // A fetch is scheduled only if the data parsed and its first segment started playing.
        boolean success = successful && playFirstSegment();
        if(success)
            scheduleRequest();
    }

    public void restart( ){
        // A fresh queue is created if none exists, so the duration read below works; an empty
        // queue gives a duration of 0.
        if (segments  == null)
            resetQueue();

        long duration = segments.infoList.size()>0?segments.infoList.get(0).duration:0;
        LogUtil2.d("datata", "restart");
        handler.removeCallbacks(requestTask);
        VideoPlayUrlScene playUrl = new VideoPlayUrlScene(videoId, duration,
                0);
        playUrl.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data, final Object extraData) {

                // On success start replaces the queue with the new data; on failure nothing is
                // retried and the queue is left as it was.
                if (errCode == 0 && errSubCode == 0) {//拉取成功,继续拉取下一条信息

                    String newData = data.optString("data");
                    start(newData);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(playUrl);
    }

    public void advance(){
        if (segments == null || segments.infoList.size() <=0)
            return;
        VideoInfo2 current = segments.infoList.get(0);
        // totalCount is used as the index of the play entry within the segment. Example with 3
        // entries and totalCount 1: it becomes 2, and entry 2 plays from offset 0; the next call
        // makes it 3 and moves on from this segment.
        current.totalCount ++;
        if(current.totalCount < current.qualityList.length()){
            playSegment(current,0);
            return;
        }

        // live is set only after a next segment was appended, so after removing the current one
        // the queue still holds a segment to play from its start time.
        if (current.live) {//当前   segment 播放完成了，继续播放下一个segment
            segments.infoList.remove(0);
            boolean reqComplete = playFirstSegment();
            if(reqComplete){
                LogUtil2.d("datata", "reqComplete = true");
                scheduleRequest();
            }
        } else {
            LogUtil2.d("datata", "reqComplete = false");
            restart();
        }

    }

    public void stop() {
        handler.removeCallbacks(requestTask);
        LogUtil2.d("datata", "clear");
    }

    private void resetQueue(){
        segments = new VideoInfoList();
        segments.finished = false;
    }

    private void appendSegment(String videoData) {
        // segments is null only before the first start or restart; stop cancels fetches but keeps
        // the queue.
        if (segments != null){
            enqueueSegment(videoData);
            LogUtil2.d("datata", "addNext");
        }
    }

    /**
     * 排期再次拉取时间
     */
    private void scheduleRequest() {

        // Assumes a non-empty queue; both callers call this only after playFirstSegment has played
        // something.
        VideoInfo2 current = segments.infoList.get(0);
        if (current.sourceType >= 3 || current.live)
            return;
        // An endTime of -1 comes from remainingDuration when a play entry failed to parse, and no
        // fetch is scheduled then.
        if(current.endTime < 0)
            return;
        Random random = new Random();
        int t = 0;
        int seconds = (int) (current.endTime / 1000);
        // Example: an endTime of 95000 gives 95 seconds and a delay of 0 to 94 whole seconds; an
        // endTime under 1000 gives 0 seconds and the fetch runs at once.
        if (seconds > 0) {//间隔[0~endtime]s拉取一次信息
            t = random.nextInt(seconds) * 1000;
        }
        handler.postDelayed(requestTask, t);
        LogUtil2.d("datata", "postDelayed:" + t);
    }

    private  boolean playFirstSegment(){
        boolean success = false;
        if(segments.infoList.size()>0){
            VideoInfo2 current = segments.infoList.get(0);
            playSegment(current,current.startTime);
            success = true;
        }
        return success;
    }

    private boolean enqueueSegment(String videoData){
        boolean success = true;
        VideoInfo2 info = parseSegment(videoData);
        if (info == null)
            success = false;
        else {
            segments.infoList.add(info);
            LogUtil2.d("datata", "addVideoInfoToSet");
        }
        return success;
    }



    private VideoInfo2 parseSegment(String videoData){
        VideoInfo2 videoInfo2 = null;
        try {
            videoInfo2 = new VideoInfo2();
            JSONObject object = new JSONObject(videoData);
            // The "video" value sets the index of the first play entry to use, which advance then
            // counts up from.
            videoInfo2.totalCount = object.optInt("video");
            videoInfo2.startTime = JsonUtil.getLong(object, "time");
            videoInfo2.duration = JsonUtil.getLong(object, "lastVideo");
            videoInfo2.lastTime = JsonUtil.getLong(object, "nextTime");
            JSONArray videoList = object.getJSONArray("playInfo");
            videoInfo2.qualityList = videoList;
            // Computed after qualityList is set, because remainingDuration reads the entries from
            // it.
            long t = remainingDuration(videoInfo2);
            videoInfo2.endTime = t;
        } catch (JSONException e) {
            e.printStackTrace();
            videoInfo2 = null;
        }

        return videoInfo2;
    }

    /**
     * Adds the videoTime of each entry from totalCount to the end, subtracts the start offset and
     * a 20-second margin, and clamps negative results to 0. Example: entries of 60000 and 40000
     * with startTime 30000 give 100000 - 30000 - 20000 = 50000; a total of 45000 with the same
     * start gives 0.
     */
    private long remainingDuration(VideoInfo2 currentSegment){
        long reqEndTime = 0;
        int p = currentSegment.totalCount;
        JSONArray videos = currentSegment.qualityList;
        long len = 0;
        for (int j = p; j < videos.length(); j++) {
            try {
                JSONObject videoInfo = videos.getJSONObject(j);
                long videoTime = JsonUtil.getLong(videoInfo, "videoTime");
                len += videoTime;
            } catch (JSONException e) {
                return -1;
            }
        }

        long sub = (len - currentSegment.startTime);//总时长-开始时间

        sub -= 20 * 1000;//减去20秒

        if (sub >= 0)
            reqEndTime = sub;
        return reqEndTime;
    }

    private void playSegment(final VideoInfo2 videoInfo2 ,final long seekTo){
        int p = videoInfo2.totalCount;
        JSONArray videos = videoInfo2.qualityList;
        // An index past the last entry plays nothing.
        if(p < videos.length()){
            try {
                JSONObject video = videos.getJSONObject(p);

                final PlayInfo info = LiveChatFragment.buildPlayInfo(video);
                // When buildPlayInfo gives null the player is left as it is and only a toast is
                // shown.
                if (info == null) {
                    TGTToast.showToast("获取视频源出错！");
                } else {
                    GameConfig.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            playerView.setSource(info.source)
                                    .setUpdateUrl(info.updateUrl)
                                    .setPlayUrl(info.playUrl)
                                    .setVideoType(2)
                                    .setVideoId(info.vId);
                            // Starts playback at the given offset: the segment's start time for
                            // the first entry, 0 for the entries after it.
                            playerView.playAt(seekTo);
                            LogUtil2.d("datata", "mPlayerView.start");
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
