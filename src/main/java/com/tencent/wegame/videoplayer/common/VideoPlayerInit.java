package com.tencent.wegame.videoplayer.common;

import android.content.Context;

public class VideoPlayerInit {
	/**
	 * Called once from the application; the key is the app's player token, which this player
	 * does not need.
	 */
	public static void init(Context context, String key) {
		VideoUtils.density = context.getResources().getDisplayMetrics().density;
	}
}
