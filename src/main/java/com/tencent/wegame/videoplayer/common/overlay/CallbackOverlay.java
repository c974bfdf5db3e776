/*
 * Builds a ListenerHost view from the class named in PlayerState through its single-Context
 * constructor and hands it an empty listener. asView returns it as a View, or null if construction
 * failed.
 */
package com.tencent.wegame.videoplayer.common.overlay;

import android.content.Context;
import android.view.View;

import com.tencent.wegame.videoplayer.common.BaseVideoView;
import com.tencent.wegame.videoplayer.common.IVideoController;
import com.tencent.wegame.videoplayer.common.PlayerState;
import com.tencent.wegame.videoplayer.common.view.ListenerHost;

import java.lang.reflect.Constructor;

public class CallbackOverlay extends BaseVideoView {
	private ListenerHost view;

	public CallbackOverlay(Context context, PlayerState host,
			IVideoController controller) {
		super(context, host, controller);
		initView(context, host);
	}

	public View asView() {
		return (View) view;
	}

	private void initView(Context ctx, PlayerState host) {
		// Stored before the reflective call, which passes this.context to the view's constructor.
		this.context = ctx;

		if (view == null) {
			try {
				Constructor<?> c = host.listenerHostClass
						.getDeclaredConstructor(new Class[] { Context.class });
				c.setAccessible(true);
				view = (ListenerHost) c.newInstance(this.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Skipped when reflection failed, so a missing class leaves no listener and no crash.
		if (view != null) {
			view.setListener(new ListenerHost.EmptyListener() {

			});
		}
	}
}
