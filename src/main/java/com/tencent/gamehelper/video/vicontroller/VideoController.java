/*
 * Wraps one VideoManager and adds PlaybackStateListener notifications around its commands. The
 * manager is picked once, in the constructor: LivePlayerVideoManager when GameManager reports
 * isBook, otherwise DefaultVideoManager for f_source 0 or 1. The callback and event listener are
 * stored here and also handed to the manager. Both listener fields start as EMPTY, so they can be
 * called before anything is set. A pending f_seekTo in config is used up by the first start or
 * seekTo(0).
 */
package com.tencent.gamehelper.video.vicontroller;

import android.content.Context;
import android.view.View;

import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.video.ConfigVideo;

import java.util.List;

public class VideoController {
    private Context context;
    private VideoManager manager;
    private VideoViewCallback callback = VideoViewCallback.EMPTY;
    private ConfigVideo config;
    private PlaybackStateListener stateListener = PlaybackStateListener.EMPTY;
    private VideoEventListener eventListener = VideoEventListener.EMPTY;

    public VideoController(Context context, ConfigVideo config) {
        this.context = context;
        this.config = config;
        createManager(this.config.f_source);
    }

    public void setCallback(VideoViewCallback callback) {
        this.callback = callback;
        manager.setCallback(this.callback);
    }

    private void createManager(int type) {
        if (GameManager.getInstance().isBook()) {
            manager = new LivePlayerVideoManager(context, config);
        } else {
            // Outside the isBook case, any f_source other than 0 or 1 leaves manager null, and
            // every delegating method dereferences it.
            switch (type) {
                case 0:
                case 1:
                    manager = new DefaultVideoManager(context, config);
                    break;
                default:
                    break;
            }
        }
    }

    public View getView() {
        return manager.getView();
    }

    public void prepare() {
        manager.prepare();
    }

    public void stop() {
        manager.stop();
        stateListener.onStop();
    }

    public void start() {
        // Example: f_seekTo 5000 calls seekTo(5000), which takes the else branch there, so
        // manager.seekTo(5000) and onStart each run once. f_seekTo is then reset to 0 in both
        // branches.
        if (config.f_seekTo > 0) {
            seekTo(config.f_seekTo);
        } else {
            manager.start();
            stateListener.onStart();
        }
        config.f_seekTo = 0;
    }

    public void seekTo(long milliSeconds) {
        // seekTo(0) with a pending f_seekTo goes to the stored position instead and clears it, so
        // that position is applied only once.
        if (config.f_seekTo > 0 && milliSeconds == 0) {
            manager.seekTo(config.f_seekTo);
            config.f_seekTo = 0;
        } else {
            manager.seekTo(milliSeconds);
        }
        stateListener.onStart();
    }

    public void restart(ConfigVideo config) {
        // Only the stored config changes; the manager chosen at construction is kept.
        this.config = config;
        manager.restart(this.config);
        stateListener.onRestart();
    }

    public void pause() {
        manager.pause();
        stateListener.onPause();
    }

    public void resume() {
        manager.resume();
        stateListener.onResume();
    }

    public void release() {
        manager.release();
        stateListener.onRelease();
    }

    public void play(String source) {
        manager.play(source);
    }

    public void notifySource(String source) {
        // Asks the callback, not the manager, for a play URL for this source.
        callback.onRequestPlayUrl(source);
    }

    public void setPosition(long seconds) {
        manager.setPosition(seconds);
    }

    public List<Object> queryItems(String source) {
        return manager.queryItems(source);
    }

    public void onSourceChanged(String source) {
        manager.onSourceChanged(source);
    }

    /**
     * Set the video mute status.
     *
     * @param mute mute or not.
     */
    public void setMute(boolean mute) {
        manager.setMute(mute);
    }

    public long getDurationMs() {
        return manager.getDuration();
    }

    public long getPositionMs() {
        return manager.getPosition();
    }

    public void setStateListener(PlaybackStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public boolean isPlaying() {
        return manager.isPlaying();
    }

    public boolean isPaused() {
        return manager.isPaused();
    }

    public void setAutoResume (boolean autoResume) {
        manager.setAutoResume(autoResume);
    }

    public void setEventListener(VideoEventListener listener) {
        this.eventListener = listener;
        manager.setEventListener(this.eventListener);
    }

    public void notifyEvent (int event) {
        eventListener.onEvent(event);
    }

    public int getVideoWidth() {
        return manager.getVideoWidth();
    }

    public int getVideoHeight () {
        return manager.getVideoHeight();
    }

    public boolean hasVideoSize() {
        int width = getVideoWidth();
        int height = getVideoHeight();
        // True only for nonzero portrait or square sizes. For example, 720x1280 gives true,
        // 1920x1080 gives false, and 0x0 before any size report gives false.
        return width != 0 && height != 0 && width <= height;
    }

    public boolean isComplete() {
        return manager.getMediaState() == VideoManager.MediaState.COMPLETE;
    }

    public VideoManager.MediaState getState() {
        return manager.getMediaState();
    }
}
