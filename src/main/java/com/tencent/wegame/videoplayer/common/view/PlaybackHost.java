/*
 * Playback view contract; PlaybackOverlay sets the host and an empty listener right after
 * construction.
 */
package com.tencent.wegame.videoplayer.common.view;

import com.tencent.wegame.videoplayer.common.PlayerState;

public interface PlaybackHost {
	public interface PlaybackListener {

	}

	public void setHost(PlayerState host);

	public void setListener(PlaybackListener listener);
}
