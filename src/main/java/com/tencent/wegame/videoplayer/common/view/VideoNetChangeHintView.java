/*
 * A frame layout that only stores the listener it is given, built through a protected null-context
 * constructor.
 */
package com.tencent.wegame.videoplayer.common.view;

import android.widget.FrameLayout;

import com.tencent.wegame.videoplayer.common.view.ListenerHost;

public class VideoNetChangeHintView extends FrameLayout implements ListenerHost {

	private EmptyListener listener;

	protected VideoNetChangeHintView() {
		super(null);
	}

	@Override
	public void setListener(EmptyListener listener) {
		this.listener = listener;
	}
	

}
