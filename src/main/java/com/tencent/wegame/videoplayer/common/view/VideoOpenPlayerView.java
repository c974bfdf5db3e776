/*
 * A cover shown before playback, with an image loaded from a source URL and a badge whose
 * visibility follows the player state. setSource and setHost may be called in either order. Each
 * one stores its value and loads the cover only when both the state and the cover view are
 * present, so the image appears once both have arrived. Badge visibility is set from the
 * orientation at the time of setHost.
 */
package com.tencent.wegame.videoplayer.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.wegame.videoplayer.common.VideoUtils;
import com.tencent.wegame.videoplayer.common.view.SourceHost;
import com.tencent.wegame.videoplayer.common.PlayerState;

public class VideoOpenPlayerView extends FrameLayout implements SourceHost {
	
	PlayerState state;
	private Context context;
	ImageView badgeView;
	ImageView coverView;
	SourceListener listener;
	private String imageUrl;
	
	protected VideoOpenPlayerView() {
		super(null);
	}

	public VideoOpenPlayerView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setSource(String source) {
		this.imageUrl = source;
		
		if (state != null) {
			if (coverView != null) {
				// Image loading is handed to the player state, which receives the cover view and
				// the URL.
				this.state.loadImage(coverView, imageUrl);
			}
		}
	}
	
	@Override
	public void setListener(SourceListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void setHost(PlayerState state) {
		this.state = state;
		
		if (this.state != null) {
			if (coverView != null) {
				// If setSource came first, this loads the stored URL. Otherwise imageUrl is still
				// null and is passed as it is.
				this.state.loadImage(coverView, imageUrl);
			}
			
			// Orientation is read at call time, so a rotation needs another setHost call to update
			// the badge.
			if (VideoUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
				if (this.state.portraitIconVisible) {
					badgeView.setVisibility(View.VISIBLE);
				} else {
					badgeView.setVisibility(View.GONE);
				}
			} else {
				if (this.state.landscapeIconVisible) {
					badgeView.setVisibility(View.VISIBLE);
				} else {
					badgeView.setVisibility(View.GONE);
				}
			}
		}
	}

}
