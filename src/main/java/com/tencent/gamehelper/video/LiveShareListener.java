package com.tencent.gamehelper.video;

/**
 * Told when the player's share button is tapped.
 */
public abstract class LiveShareListener {

    public static final LiveShareListener EMPTY = new LiveShareListener() {
    };

    public void onShare() {
    }
}
