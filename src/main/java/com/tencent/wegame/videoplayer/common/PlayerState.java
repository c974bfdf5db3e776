package com.tencent.wegame.videoplayer.common;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * What a player host chooses: the view class behind each overlay, built by reflection, and the
 * flags those views read.
 */
public class PlayerState {
	public Class<?> controllerViewClass;
	public Class<?> playableClass;
	public Class<?> progressHostClass;
	public Class<?> batteryListenerClass;
	public Class<?> errorHostClass;
	public Class<?> listenerHostClass;
	public Class<?> playbackHostClass;
	public Class<?> sourceHostClass;
	public Class<?> volumeHostClass;

	public boolean portraitIconVisible;
	public boolean landscapeIconVisible;
	public boolean firstOptionEnabled;
	public boolean secondOptionEnabled;

	public void loadImage(ImageView view, String url) {
		ImageLoader.getInstance().displayImage(url, view);
	}

	/**
	 * Height of the status bar the player draws under, 0 when the system has none.
	 */
	public int getTopInset(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
