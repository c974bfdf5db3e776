/*
 * Builds a SourceHost view from the class in PlayerState, gives it the host and an empty listener,
 * and forwards source strings to it through setSource.
 */
package com.tencent.wegame.videoplayer.common.overlay;

import android.content.Context;
import android.view.View;

import com.tencent.wegame.videoplayer.common.BaseVideoView;
import com.tencent.wegame.videoplayer.common.IVideoController;
import com.tencent.wegame.videoplayer.common.PlayerState;
import com.tencent.wegame.videoplayer.common.view.SourceHost;

import java.lang.reflect.Constructor;

public class SourceOverlay extends BaseVideoView {
	SourceHost view;

	public SourceOverlay(Context context, PlayerState host,
			IVideoController controller) {
		super(context, host, controller);
		initView(context, host);
	}

	public View asView() {
		return (View) view;
	}

	public void setSource(String source) {
		// Without a view, for example when its class could not be constructed, the source is
		// dropped silently.
		if (view != null) {
			view.setSource(source);
		}
	}

	private void initView(Context ctx, PlayerState host) {
		if (view == null) {
			try {
				Constructor<?> c = host.sourceHostClass
						.getDeclaredConstructor(new Class[] { Context.class });
				c.setAccessible(true);
				view = (SourceHost) c.newInstance(this.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Host and listener are set only on a successfully built view.
		if (view == null) {
			return;
		}
		view.setHost(host);
		view.setListener(new SourceHost.SourceListener() {
		});
	}
}
