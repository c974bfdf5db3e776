/*
 * Shows a battery icon chosen from the reported charging status and charge level, and updates only
 * while the view is visible. A charging or full status takes priority over the level. Otherwise
 * the level is sorted into five bands, each with its own image from the common directory.
 */
package com.tencent.wegame.videoplayer.common.view;

import android.content.Context;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.wegame.videoplayer.common.VideoUtils;
import com.tencent.wegame.videoplayer.common.view.BatteryListener;

public class VideoBatteryView extends ImageView implements BatteryListener {
	
	private Context context;

	public VideoBatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// CENTER scaling shows the loaded icon at its own size without stretching it.
		setScaleType(ScaleType.CENTER);
	}

	public VideoBatteryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setScaleType(ScaleType.CENTER);
	}

	@Override
	public void onBatteryChanged(int status, int level) {
		// An update that arrives while the view is hidden is dropped, so the icon keeps its last
		// image until the next change after it becomes visible.
		if (getVisibility() == View.VISIBLE) {
			if (BatteryManager.BATTERY_STATUS_CHARGING == status) {
				setImageDrawable(VideoUtils.loadDrawable("battery_charging.png", VideoUtils.DIRECTORY.COMMON, context, VideoUtils.density / 2f));
			} else if (BatteryManager.BATTERY_STATUS_FULL == status) {
				setImageDrawable(VideoUtils.loadDrawable("battery_full.png", VideoUtils.DIRECTORY.COMMON, context, VideoUtils.density / 2f));
			} else if (level >= 90) {
				setImageDrawable(VideoUtils.loadDrawable("battery_100.png", VideoUtils.DIRECTORY.COMMON, context, VideoUtils.density / 2f));
			} else if (level >= 65) {
				setImageDrawable(VideoUtils.loadDrawable("battery_80.png", VideoUtils.DIRECTORY.COMMON, context, VideoUtils.density / 2f));
			} else if (level >= 35) {
				setImageDrawable(VideoUtils.loadDrawable("battery_50.png", VideoUtils.DIRECTORY.COMMON, context, VideoUtils.density / 2f));
			} else if (level >= 15) {
				setImageDrawable(VideoUtils.loadDrawable("battery_20.png", VideoUtils.DIRECTORY.COMMON, context, VideoUtils.density / 2f));
			} else {
				// Any level below 15, including 0 or a negative value, ends up here.
				setImageDrawable(VideoUtils.loadDrawable("battery_10.png", VideoUtils.DIRECTORY.COMMON, context, VideoUtils.density / 2f));
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}
