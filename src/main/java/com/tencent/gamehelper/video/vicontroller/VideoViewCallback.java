package com.tencent.gamehelper.video.vicontroller;

/**
 * What a VideoManager asks of the view showing its video: notices over the picture, a new play
 * URL, and the start and end of playback.
 */
public interface VideoViewCallback {
    /** type: 0 text only, 1 not on Wi-Fi, 4 loading. */
    void onNotice(int type, String msg);

    void onMessage(String msg);

    void onLoading();

    void onHideNotice();

    /** The source changed; the view asks the server for its play URL. */
    void onRequestPlayUrl(String groupId);

    void onVideoStart();

    void onVideoComplete();

    /**
     * No-op default, so holders can call callback methods without null checks.
     */
    VideoViewCallback EMPTY = new VideoViewCallback() {
        @Override
        public void onNotice(int type, String msg) {
        }

        @Override
        public void onMessage(String msg) {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onHideNotice() {
        }

        @Override
        public void onRequestPlayUrl(String groupId) {
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoComplete() {
        }
    };
}
