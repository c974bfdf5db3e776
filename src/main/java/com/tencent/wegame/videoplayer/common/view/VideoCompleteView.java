/*
 * An overlay for the completed state that consumes every touch and sets its icon from the shared
 * player state. setHost stores the state and shows or hides the icon using the visibility flag for
 * the current orientation. It then pads the icon down by the state's top inset. The listener is
 * only stored.
 */
package com.tencent.wegame.videoplayer.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.wegame.videoplayer.common.VideoUtils;
import com.tencent.wegame.videoplayer.common.view.PlaybackHost;
import com.tencent.wegame.videoplayer.common.PlayerState;

public class VideoCompleteView extends FrameLayout implements PlaybackHost {
	
	PlayerState state;
	private Context context;
	PlaybackListener listener;
	ImageView completeIcon;

	protected VideoCompleteView() {
		super(null);
	}

	public VideoCompleteView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setHost(PlayerState state) {
		this.state = state;
		
		// Orientation is read on each call, so setHost must run again after a rotation to pick up
		// the other flag.
		if (VideoUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
			if (this.state.portraitIconVisible) {
				completeIcon.setVisibility(View.VISIBLE);
			} else {
				completeIcon.setVisibility(View.GONE);
			}
		} else {
			if (this.state.landscapeIconVisible) {
				completeIcon.setVisibility(View.VISIBLE);
			} else {
				completeIcon.setVisibility(View.GONE);
			}
		}
		
		// With a density of 2 the left padding is 32 px and the top padding is 20 px (32 × 0.65 =
		// 20.8, truncated) plus the top inset.
		int padding = (int)(16.0F * VideoUtils.density);
		completeIcon.setPadding(padding, (int)(padding * 0.65) + state.getTopInset(context), 0, 0);
	}

	@Override
	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children still receive the event, but returning true marks it as consumed, so views
		// beneath this overlay never get it.
		super.dispatchTouchEvent(ev);
		return true;
	}

}
