/*
 * Error view contract: ErrorOverlay sets host and listener once, then sends codes with a message.
 */
package com.tencent.wegame.videoplayer.common.view;

import com.tencent.wegame.videoplayer.common.PlayerState;

public interface ErrorHost {
	public interface ErrorListener {

	}

	public void setHost(PlayerState host);

	public void setListener(ErrorListener listener);

	public void onError(int what, int extra, String message);
}
