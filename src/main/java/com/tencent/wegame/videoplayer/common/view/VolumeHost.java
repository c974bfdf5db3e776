/*
 * Volume view contract; VolumeOverlay calls start on every volume-change broadcast it receives.
 */
package com.tencent.wegame.videoplayer.common.view;

import com.tencent.wegame.videoplayer.common.PlayerState;

public interface VolumeHost {
	public interface VolumeListener {

	}

	public void setHost(PlayerState host);

	public void setListener(VolumeListener listener);

	public void start();
}
