package com.tencent.gamehelper.video.uicontroller;

import com.tencent.gamehelper.netscene.NetEndCallback;

/**
 * What the player's control layouts ask of the screen holding the player.
 */
public interface DisplayMode {
    /** Leave the player screen. */
    void onBack();

    void onEnterFullScreen();

    /** Back from full screen to the small player. */
    void onExitFullScreen();

    void onShare();

    /** Fetches the video's play URLs again; callback runs only on success. */
    void onRefreshPlayUrl(NetEndCallback callback);

    /**
     * Does nothing, for layouts not yet given a screen.
     */
    DisplayMode DEFAULT = new DisplayMode() {
        @Override
        public void onBack() {
        }

        @Override
        public void onEnterFullScreen() {
        }

        @Override
        public void onExitFullScreen() {
        }

        @Override
        public void onShare() {
        }

        @Override
        public void onRefreshPlayUrl(NetEndCallback callback) {
        }
    };

    DisplayMode DUMMY_LISTENER = DEFAULT;
}
