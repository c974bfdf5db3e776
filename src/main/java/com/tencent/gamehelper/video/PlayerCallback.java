package com.tencent.gamehelper.video;

import android.os.Bundle;

/**
 * Receives the events one player screen sends another through VideoEventHub, such as the position
 * reached in the full-screen player (VideoEventHub.EVENT_CODE_PRIMARY).
 */
public interface PlayerCallback {
    void onPlayerEvent(int what, int extra, Bundle bundle);
}
