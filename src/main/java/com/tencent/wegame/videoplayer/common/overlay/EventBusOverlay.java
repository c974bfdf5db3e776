/*
 * Wraps a Playable view built from the class in PlayerState and ties this overlay to the default
 * EventBus. Unlike the other overlays, the constructor builds nothing: setHost registers with the
 * bus and creates the view. Until setHost has run, start and stop do nothing. onDestroy
 * unregisters from the bus.
 */
package com.tencent.wegame.videoplayer.common.overlay;

import android.content.Context;
import android.view.View;

import com.tencent.wegame.videoplayer.common.BaseVideoView;
import com.tencent.wegame.videoplayer.common.IVideoController;
import com.tencent.wegame.videoplayer.common.PlayerState;
import com.tencent.wegame.videoplayer.common.view.Playable;

import java.lang.reflect.Constructor;

import org.greenrobot.eventbus.EventBus;

public class EventBusOverlay extends BaseVideoView {
	Playable view;

	public EventBusOverlay(Context context, PlayerState host,
			IVideoController controller) {
		super(context, host, controller);
	}

	public View asView() {
		return (View) view;
	}

	@Override
	public void setHost(PlayerState host) {
		super.setHost(host);
		// The isRegistered check lets setHost run more than once without registering twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initController(host);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void start() {
		if (view != null) {
			view.start();
		}
	}

	public void stop() {
		if (view != null) {
			view.stop();
		}
	}

	private void initController(PlayerState host) {
		if (view == null) {
			try {
				Constructor<?> c = host.playableClass
						.getDeclaredConstructor(new Class[] { Context.class });
				c.setAccessible(true);
				view = (Playable) c.newInstance(this.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
