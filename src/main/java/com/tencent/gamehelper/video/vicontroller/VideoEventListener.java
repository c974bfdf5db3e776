/*
 * Receives playback events from a VideoManager. EMPTY is VideoController's default, so it can call
 * the listener without null checks.
 */
package com.tencent.gamehelper.video.vicontroller;

public interface VideoEventListener {
    void onStart();
    void onPlayEnd();
    void onStop();
    void onError(String error);
    void onEvent (int event);
    /**
     * Shared instance whose methods all do nothing.
     */
    VideoEventListener EMPTY = new VideoEventListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onPlayEnd() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onEvent(int event) {

        }
    };
}
