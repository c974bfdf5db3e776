/*
 * Keeps a VolumeHost view, built from the class in PlayerState, informed of system volume changes.
 * The constructor builds the view and gives it the host and an empty listener. setHost registers a
 * broadcast receiver for volume-change intents, and each such broadcast calls the view's start
 * method through startListening. onDestroy unregisters the receiver.
 */
package com.tencent.wegame.videoplayer.common.overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.tencent.wegame.videoplayer.common.BaseVideoView;
import com.tencent.wegame.videoplayer.common.IVideoController;
import com.tencent.wegame.videoplayer.common.PlayerState;
import com.tencent.wegame.videoplayer.common.view.VolumeHost;

import java.lang.reflect.Constructor;

public class VolumeOverlay extends BaseVideoView {
	VolumeHost view;
	private VolumeOverlay.VolumeReceiver volumeReceiver;

	public VolumeOverlay(Context context, PlayerState host,
			IVideoController controller) {
		super(context, host, controller);
		initView(context, host);
	}

	public View asView() {
		return (View) view;
	}

	private void initView(Context ctx, PlayerState host) {
		if (view == null) {
			try {
				Constructor<?> c = host.volumeHostClass
						.getDeclaredConstructor(new Class[] { Context.class });
				c.setAccessible(true);
				view = (VolumeHost) c.newInstance(this.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (view != null) {
			view.setHost(host);
			view.setListener(new VolumeHost.VolumeListener() {
			});
		}
	}

	public void startListening() {
		if (view != null) {
			view.start();
		}
	}

	@Override
	public void setHost(PlayerState host) {
		super.setHost(host);
		registerReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	private void registerReceiver() {
		// Registration happens at most once while a receiver is held. A failed registerReceiver is
		// swallowed but the receiver object is kept, so later calls do not retry.
		if (volumeReceiver == null) {
			volumeReceiver = new VolumeOverlay.VolumeReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.media.VOLUME_CHANGED_ACTION");
			try {
				this.context.registerReceiver(volumeReceiver, filter);
			} catch (Exception e) {
			}
		}
	}

	private void unregisterReceiver() {
		if (volumeReceiver != null) {
			try {
				this.context.unregisterReceiver(volumeReceiver);
			} catch (Exception e) {
			}

			// Cleared even when unregistering threw, so a later setHost registers a fresh
			// receiver.
			volumeReceiver = null;
		}
	}

	/**
	 * Inner class so it can reach startListening on the enclosing overlay.
	 */
	private class VolumeReceiver extends BroadcastReceiver {
		@Override
        public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"android.media.VOLUME_CHANGED_ACTION")) {
				startListening();
			}
		}
	}
}
