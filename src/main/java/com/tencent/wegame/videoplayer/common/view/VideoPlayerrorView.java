/*
 * An error overlay that shows the player's message followed by its error code and extra value. It
 * shows or hides an icon from the player state according to the current orientation. The listener
 * is only stored.
 */
package com.tencent.wegame.videoplayer.common.view;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wegame.videoplayer.common.VideoUtils;
import com.tencent.wegame.videoplayer.common.view.ErrorHost;
import com.tencent.wegame.videoplayer.common.PlayerState;

public class VideoPlayerrorView extends FrameLayout implements ErrorHost {

	TextView messageText;
	ImageView icon;
	
	PlayerState state;
	ErrorListener listener;
	private int errorCode;
	private int errorExtra;

	protected VideoPlayerrorView() {
		super(null);
	}

	@Override
	public void onError(int errorCode, int errorExtra, String message) {
		this.errorCode = errorCode;
		this.errorExtra = errorExtra;
		
		// For example, message "Failed" with code 5 and extra 2 shows as "Failed(5,2)".
		messageText.setText(message + "(" + this.errorCode + "," + this.errorExtra + ")");
	}

	@Override
	public void setListener(ErrorListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void setHost(PlayerState state) {
		// A null state is ignored, which leaves the previous state and icon visibility unchanged.
		if (state != null) {
			this.state = state;
			
			// Uses the view's own context, and orientation is read on each call.
			if (VideoUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
				if (state.portraitIconVisible) {
					icon.setVisibility(View.VISIBLE);
				} else {
					icon.setVisibility(View.GONE);
				}
			} else {
				if (state.landscapeIconVisible) {
					icon.setVisibility(View.VISIBLE);
				} else {
					icon.setVisibility(View.GONE);
				}
			}
		}
	}
}
