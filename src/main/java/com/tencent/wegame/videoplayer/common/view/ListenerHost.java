/*
 * View contract taking only a listener; CallbackOverlay sets an empty one.
 */
package com.tencent.wegame.videoplayer.common.view;

public interface ListenerHost {
	public interface EmptyListener {

	}

	public void setListener(EmptyListener listener);

}
