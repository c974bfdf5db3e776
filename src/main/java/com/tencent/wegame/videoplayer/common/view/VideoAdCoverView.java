/*
 * An empty frame layout, built through a protected null-context constructor.
 */
package com.tencent.wegame.videoplayer.common.view;

import android.widget.FrameLayout;

public class VideoAdCoverView extends FrameLayout {
	
	protected VideoAdCoverView() {
		super(null);
	}
}
