package com.tencent.gamehelper.video.vicontroller;

import android.view.View;

import com.tencent.gamehelper.video.ConfigVideo;

import java.util.List;

/**
 * One player behind VideoController. Positions are in milliseconds.
 */
public abstract class VideoManager {

    /** The last thing done to the player. */
    public enum MediaState {
        NONE, START, RESTART, PAUSE, RESUME, STOP, RELEASE,
        /** Played to the end without auto resume. */
        COMPLETE
    }

    protected VideoViewCallback callback = VideoViewCallback.EMPTY;
    protected VideoEventListener listener = VideoEventListener.EMPTY;

    public abstract View getView();

    public abstract void prepare();

    public abstract void start();

    public abstract void restart(ConfigVideo config);

    public abstract void stop();

    public abstract void release();

    public abstract void pause();

    public abstract void resume();

    public abstract void seekTo(long milliSeconds);

    public abstract void setPosition(long position);

    /** Plays the given route (line or resolution) of the video. */
    public abstract void play(String source);

    /** The routes a source offers; empty when it offers no choice. */
    public abstract List<Object> queryItems(String source);

    public abstract void onSourceChanged(String source);

    public abstract void setMute(boolean mute);

    public abstract long getDuration();

    public abstract long getPosition();

    public abstract boolean isPlaying();

    public abstract boolean isPaused();

    /** With auto resume the video starts again from the beginning when it ends. */
    public abstract void setAutoResume(boolean autoResume);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract MediaState getMediaState();

    public void setCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    public void setEventListener(VideoEventListener listener) {
        this.listener = listener;
    }
}
