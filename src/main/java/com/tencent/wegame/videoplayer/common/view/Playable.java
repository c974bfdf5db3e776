/*
 * Start and stop hooks that EventBusOverlay forwards to its view.
 */
package com.tencent.wegame.videoplayer.common.view;

public interface Playable {
	public void start();

	public void stop();
}
