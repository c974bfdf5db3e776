package com.tencent.wegame.videoplayer.common;

import android.content.Context;

/**
 * Base of the player overlays: holds the context and the controller they drive. The host is
 * handed in later through setHost.
 */
public class BaseVideoView {
	protected Context context;
	protected IVideoController controller;
	protected PlayerState host;

	public BaseVideoView(Context context, PlayerState host, IVideoController controller) {
		this.context = context;
		this.controller = controller;
	}

	public void setHost(PlayerState host) {
		this.host = host;
	}

	public void onDestroy() {
		this.controller = null;
	}
}
