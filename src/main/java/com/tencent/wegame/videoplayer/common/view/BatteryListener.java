/*
 * Receives battery status and percentage; BatteryOverlay passes -1 for unknown values.
 */
package com.tencent.wegame.videoplayer.common.view;

public interface BatteryListener {
	public void onBatteryChanged(int status, int batteryPercent);
}
