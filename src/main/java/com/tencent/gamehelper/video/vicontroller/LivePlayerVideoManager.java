/*
 * Drives a TXLivePlayer behind the VideoManager contract and keeps its own MediaState alongside
 * the player's state. The constructor builds the player and registers a single play listener, and
 * getVideoView attaches a TXCloudVideoView to it when the view is first requested. Commands such
 * as play, seekTo and restart get URLs from PlayUrlUtils and pass them to startPlay. Player events
 * arriving in the listener update progress, duration and video size, and post UI notices to
 * callback through the main-thread handler. When playback ends, autoResume decides between looping
 * from zero and reporting completion to listener and callback.
 */
package com.tencent.gamehelper.video.vicontroller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.PlayUrlUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class LivePlayerVideoManager extends VideoManager {
    static final String TAG = LivePlayerVideoManager.class.getSimpleName();
    private Context context;
    private TXLivePlayer player;
    private TXCloudVideoView videoView;
    private ConfigVideo config;
    /**
     * Tracked separately from the player and starts at NONE. isPlaying and isPaused read it, and
     * most commands overwrite it.
     */
    private MediaState mediaState = MediaState.NONE;
    /**
     * Main-thread handler. Every callback and listener notification triggered by a player event is
     * posted through it.
     */
    private Handler handler = MainThreadHandler.getHandler();
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * progress and duration hold the last EVT_PLAY_PROGRESS and EVT_PLAY_DURATION values from play
     * events, and both stay 0 until such an event arrives.
     */
    private int progress = 0;
    private int duration = 0;
    /**
     * When true, which is the default, reaching the end restarts from position 0 instead of
     * marking COMPLETE.
     */
    private boolean autoResume = true;

    public LivePlayerVideoManager(Context context, ConfigVideo config) {
        this.context = context;
        this.config = config;
        initPlayer();
    }

    @Override
    public View getView() {
        return getVideoView();
    }

    /**
     * Creates the view only on the first call and binds it to the player with hardware decoding
     * enabled; later calls return the same view. It needs player to be non-null, so it must run
     * before release nulls it.
     */
    public TXCloudVideoView getVideoView() {
        if (videoView == null) {
            videoView = new TXCloudVideoView(context);
            player.setPlayerView(videoView);
            player.enableHardwareDecode(true);
        }

        return videoView;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void start() {
        // Goes through seekTo, so starting means notifying listener and then playing the default
        // URL.
        seekTo(0);
    }

    @Override
    public void restart(ConfigVideo configVideo) {
        // The configVideo argument is not read: playback restarts from the constructor's config.
        // RESTART then replaces the START that a successful startPlay sets.
        playDefault();
        mediaState = MediaState.RESTART;
    }

    @Override
    public void stop() {
        // stopPlay(false) keeps the player for reuse. release instead passes true and nulls
        // player, which the null checks in stop, pause, resume and setPosition allow for.
        if (player != null) {
            player.stopPlay(false);
        }
        mediaState = MediaState.STOP;
    }

    @Override
    public void release() {
        if (player != null) {
            player.stopPlay(true);
            player = null;
        }
        mediaState = MediaState.RELEASE;
    }

    @Override
    public List<Object> queryItems(String id) {
        return new ArrayList<>();
    }

    @Override
    public void setCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSourceChanged(String id) {
        //不处理
    }

    @Override
    public void play(String source) {
        // If the routed URL is empty, nothing is stopped or started, but the state below is still
        // set to START.
        String url = PlayUrlUtils.getPlayUrlForRoute(source, config);
        if (!TextUtils.isEmpty(url)) {
            // A playing or paused stream is stopped first, so startPlay begins from a stopped
            // player.
            if (isPlaying() || isPaused()) {
                player.stopPlay(false);
            }
            startPlay(url);
        }
        mediaState = MediaState.START;
    }

    @Override
    public boolean isPlaying() {
        // A PAUSE state overrides the player's own flag, so a paused stream never reports playing.
        return player != null && mediaState != MediaState.PAUSE && player.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return mediaState == MediaState.PAUSE;
    }

    @Override
    public void seekTo(long seconds) {
        // The requested position is not used: listener is told playback starts, and the stream is
        // reloaded from the default URL.
        listener.onStart();
        playDefault();
    }

    @Override
    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    @Override
    public void setPosition(long seconds) {
        if (player != null) {
            player.seek((int) seconds);
            mediaState = VideoManager.MediaState.START;
        }
    }

    @Override
    public long getDuration() {
        // Scales the stored value by 1000. A reported duration of 90 gives 90000, which
        // VideoController exposes as milliseconds.
        return duration * 1000;
    }

    @Override
    public long getPosition() {
        return progress * 1000;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
        mediaState = MediaState.PAUSE;
    }

    @Override
    public void resume() {
        if (player != null) {
            player.resume();
        }
        mediaState = MediaState.RESUME;
    }

    @Override
    public void setEventListener(VideoEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;

    }

    @Override
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    @Override
    public MediaState getMediaState() {
        return mediaState;
    }

    private void playDefault() {
        String url = PlayUrlUtils.getDefaultPlayUrl(config);
        startPlay(url);
    }

    private void startPlay(String url) {
        showStatus(true, "视频加载中...");
        // startPlay returning 0 sets START. Any other code is shown to the user as part of the
        // error notice, and mediaState is left unchanged.
        int result = player.startPlay(url, 4);
        if (result != 0) {
            showStatus(true, "视频加载出错：" + result);
        } else {
            mediaState = VideoManager.MediaState.START;
        }
    }

    private void notifyFinished() {
        // Posts callback.onVideoStart to the main thread. It is called only from the 2004 branch
        // of the play listener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onVideoStart();
                }
            }
        });
    }

    private void initPlayer() {
        player = new TXLivePlayer(context);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int eventId, Bundle bundle) {
                TLog.i(TAG, "onPlayEvent: eventId:" + eventId + ", bundle:" + bundle);
                // Each handled event ID maps to one UI action. -2301 shows a network error, 2004
                // reports start and hides the notice, 2007 shows loading, 2006 runs
                // end-of-playback handling, and 2005 stores progress and duration. 2104, 2105 and
                // all other IDs are only logged.
                if (eventId == -2301) {
                    //视频播放失败
                    showStatus(true, "视频播放错误：网络未连接");
                } else if (eventId == 2104 || eventId == 2105) {
                    //不处理
                } else if (eventId == 2004) {
                    notifyFinished();
                    showStatus(false, null);
                } else if (eventId == 2007) {
                    showStatus(true, "视频加载中...");
                } else if (eventId == 2006) {
                    onPlaybackEnded();
                } else if (eventId == 2005) {
                    if (bundle != null) {
                        progress = bundle.getInt("EVT_PLAY_PROGRESS");
                        duration = bundle.getInt("EVT_PLAY_DURATION");
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
                // Each network status update overwrites the stored size. getVideoWidth and
                // getVideoHeight return it, and VideoController.hasVideoSize checks it.
                if (bundle != null) {
                    videoWidth = bundle.getInt("VIDEO_WIDTH");
                    videoHeight = bundle.getInt("VIDEO_HEIGHT");
                }
            }
        });
    }

    private void showStatus(final boolean showLoading, final String message) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // showLoading false hides the notice. showLoading true calls onLoading for an
                    // empty message and onMessage with the text otherwise.
                    if (!showLoading) {
                        callback.onHideNotice();
                    } else {
                        if (TextUtils.isEmpty(message)) {
                            callback.onLoading();
                        } else {
                            callback.onMessage(message);
                        }
                    }
                }
            });
        }

    }

    private void onPlaybackEnded() {
        if (autoResume) {
            // Looping path: seek to 0, then resume, which leaves mediaState at RESUME rather than
            // COMPLETE.
            setPosition(0L);
            resume();
        } else {
            // COMPLETE is set before posting, so VideoController.isComplete sees it at once, while
            // listener and callback are told later on the main thread.
            mediaState = MediaState.COMPLETE;
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPlayEnd();
                        callback.onVideoComplete();
                    }
                });

            }
        }
    }
}
