/*
 * Builds a PlaybackHost view from the class named in PlayerState through its single-Context
 * constructor, then gives it the host and an empty listener. asView returns the view, or null if
 * construction failed.
 */
package com.tencent.wegame.videoplayer.common.overlay;

import android.content.Context;
import android.view.View;

import com.tencent.wegame.videoplayer.common.BaseVideoView;
import com.tencent.wegame.videoplayer.common.IVideoController;
import com.tencent.wegame.videoplayer.common.PlayerState;
import com.tencent.wegame.videoplayer.common.view.PlaybackHost;

import java.lang.reflect.Constructor;

public class PlaybackOverlay extends BaseVideoView {
	private PlaybackHost view;

	public PlaybackOverlay(Context context, PlayerState host, IVideoController controller) {
		super(context, host, controller);
		initView(context, host);
	}

	public View asView() {
		return (View) view;
	}

	private void initView(Context ctx, PlayerState host) {
		if (view == null) {
			try {
				Constructor<?> c = host.playbackHostClass
						.getDeclaredConstructor(new Class[] { Context.class });
				c.setAccessible(true);
				view = (PlaybackHost) c.newInstance(this.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reflection errors are only printed, so this guard stops the setHost and setListener
		// calls on a null view.
		if (view == null) {
			return;
		}
		view.setHost(host);
		view.setListener(new PlaybackHost.PlaybackListener() {

		});
	}
}
