/*
 * Source view contract; SourceOverlay sets host and listener once, then forwards each setSource
 * call.
 */
package com.tencent.wegame.videoplayer.common.view;

import com.tencent.wegame.videoplayer.common.PlayerState;

public interface SourceHost {
	public interface SourceListener {

	}

	public void setHost(PlayerState host);

	public void setListener(SourceListener listener);

	public void setSource(String source);
}
