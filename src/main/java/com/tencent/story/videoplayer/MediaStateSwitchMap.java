/*
 * Fixed lookup table, filled once when the class loads, that turns each
 * TXCloudVideoPlayerView.MediaState into a case number from 1 to 5 by indexing with the constant's
 * ordinal.
 */
package com.tencent.story.videoplayer;

public final class MediaStateSwitchMap {

    /**
     * One slot per enum constant, so every ordinal is in range; a state not set below reads 0.
     */
    public static final int[] $SwitchMap$com$tencent$story$videoplayer$TXCloudVideoPlayerView$MediaState = new int[TXCloudVideoPlayerView.MediaState.values().length];

    static {
        $SwitchMap$com$tencent$story$videoplayer$TXCloudVideoPlayerView$MediaState[TXCloudVideoPlayerView.MediaState.NONE.ordinal()] = 1;
        $SwitchMap$com$tencent$story$videoplayer$TXCloudVideoPlayerView$MediaState[TXCloudVideoPlayerView.MediaState.START.ordinal()] = 2;
        $SwitchMap$com$tencent$story$videoplayer$TXCloudVideoPlayerView$MediaState[TXCloudVideoPlayerView.MediaState.STOP.ordinal()] = 3;
        $SwitchMap$com$tencent$story$videoplayer$TXCloudVideoPlayerView$MediaState[TXCloudVideoPlayerView.MediaState.RELEASE.ordinal()] = 4;
        $SwitchMap$com$tencent$story$videoplayer$TXCloudVideoPlayerView$MediaState[TXCloudVideoPlayerView.MediaState.PAUSE.ordinal()] = 5;
    }
}
