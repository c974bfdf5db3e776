package com.tencent.gamehelper.video;

/**
 * Fetches a new play URL when the player's source changes.
 */
public abstract class PlayUrlHandler {

    public static final PlayUrlHandler EMPTY = new PlayUrlHandler() {
    };

    public void onRequestPlayUrl(String groupId) {
    }
}
