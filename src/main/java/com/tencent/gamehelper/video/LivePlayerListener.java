package com.tencent.gamehelper.video;

/**
 * What PlayerView tells its screen about the player; override what the screen cares about.
 */
public abstract class LivePlayerListener {

    public static final LivePlayerListener EMPTY = new LivePlayerListener() {
    };

    public void onEnterFullScreen() {
    }

    public void onExitFullScreen() {
    }

    public void onVideoStart() {
    }

    public void onVideoComplete() {
    }

    /** A live stream (video type 2) is to be restarted; the screen fetches it again. */
    public void onRestartLive() {
    }

    /** A live stream (video type 2) was paused. */
    public void onPauseLive() {
    }
}
