package com.tencent.gamehelper.video.uicontroller;

import com.tencent.gamehelper.model.MsgInfo;

/**
 * The player's hold on a layout's danmaku (bullet comment) overlay.
 */
public interface DanmakuListener {
    void onPause();

    void onResume();

    void onRelease();

    /** Shows a chat message as danmaku; speed is the speed level the player picked. */
    void onMessage(MsgInfo msgInfo, int speed);

    /**
     * No-op default for a player whose layout shows no danmaku.
     */
    DanmakuListener EMPTY = new DanmakuListener() {
        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onMessage(MsgInfo msgInfo, int speed) {
        }
    };
}
