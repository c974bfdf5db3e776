package com.tencent.wegame.videoplayer.common.view;

import com.tencent.wegame.videoplayer.common.d;

public interface VolumeHost {
	public interface VolumeListener {

	}

	public void setHost(d host);

	public void setListener(VolumeListener listener);

	/**
	 * Called again on every volume-change broadcast, not only once.
	 */
	public void start();
}
