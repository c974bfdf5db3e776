package com.tencent.gamehelper.video.vicontroller;

/**
 * What VideoController did to the player, reported after it did it.
 */
public interface PlaybackStateListener {
    void onStart();

    void onPause();

    void onStop();

    void onResume();

    void onRestart();

    void onRelease();

    /**
     * No-op default, so VideoController can report without null checks.
     */
    PlaybackStateListener EMPTY = new PlaybackStateListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onRestart() {
        }

        @Override
        public void onRelease() {
        }
    };
}
