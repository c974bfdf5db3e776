/*
 * Shows battery state in the player by building a BatteryListener view from the class named in
 * PlayerState and feeding it system battery broadcasts. The constructor creates the view and
 * registers a receiver. Each broadcast turns level and scale into a percentage and passes status
 * and percentage to the view. The receiver stays registered until onDestroy, which must run to
 * release it.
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
import com.tencent.wegame.videoplayer.common.view.BatteryListener;

import java.lang.reflect.Constructor;

public class BatteryOverlay extends BaseVideoView {
	private BroadcastReceiver batteryReceiver;
	private BatteryListener batteryListener;
	/**
	 * Both hold -1 until a broadcast arrives, and when a broadcast lacks usable values.
	 */
	private int batteryStatus = -1;
	private int batteryPercent = -1;

	public BatteryOverlay(Context context, PlayerState host, IVideoController controller) {
		super(context, host, controller);
		initBattery(context, host);
	}
	
	public View asView() {
		return (View) batteryListener;
	}

	private void dispatchBattery(int status, int percent) {
		if (batteryListener != null) {
			batteryListener.onBatteryChanged(status, percent);
		}
	}

	private void initBattery(Context ctx, PlayerState host) {
		if (batteryListener == null) {
			try {
				Constructor<?> c = host.batteryListenerClass
						.getDeclaredConstructor(new Class[] { Context.class });
				c.setAccessible(true);
				// If construction fails, the listener stays null, but the receiver below is still
				// registered and dispatchBattery drops every update.
				batteryListener = (BatteryListener) c.newInstance(this.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		batteryReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				batteryStatus = intent.getIntExtra("status", -1);
				int level = intent.getIntExtra("level", -1);
				int scale = intent.getIntExtra("scale", -1);
				batteryPercent = -1;
				if ((level >= 0) && (scale > 0)) {
					// Example: level 45 and scale 50 give 4500 / 50 = 90. A scale of 0 or a
					// missing extra keeps -1.
					batteryPercent = level * 100 / scale;
				}
				dispatchBattery(batteryStatus, batteryPercent);
			}
		};
		// BATTERY_CHANGED is a sticky broadcast, so the current state normally reaches onReceive
		// right after registering.
		this.context.registerReceiver(this.batteryReceiver,
				new IntentFilter("android.intent.action.BATTERY_CHANGED"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (batteryReceiver != null) {
			this.context.unregisterReceiver(this.batteryReceiver);
			// Nulling the field keeps a second onDestroy from unregistering again.
			batteryReceiver = null;
		}
	}
}
