/*
 * A panel with three option labels and sliders for volume and brightness. setHost hides options
 * according to two flags in the player state. start() and becoming visible set the sliders from
 * the current music-stream volume and the system brightness, both scaled to a 0–1000 range. The
 * listener is only stored.
 */
package com.tencent.wegame.videoplayer.common.view;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.wegame.videoplayer.common.view.VolumeHost;
import com.tencent.wegame.videoplayer.common.PlayerState;

public class VideoShowMoreView extends LinearLayout implements VolumeHost {

	private Context context;
	private AudioManager audioManager;
	private int maxVolume;
	
	private TextView firstOption;
	private TextView secondOption;
	private TextView thirdOption;
	
	private SeekBar volumeSeekBar;
	private SeekBar brightnessSeekBar;
	
	private VolumeListener listener;

	protected VideoShowMoreView() {
		super(null);
	}

	@Override
	public void setListener(VolumeListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void setHost(PlayerState state) {
		if (state != null) {
			// Options are only ever hidden here and are never shown again, so a later state with
			// the flags enabled does not restore them.
			if (!state.firstOptionEnabled) {
				if (firstOption != null) {
					firstOption.setVisibility(View.GONE);
					firstOption.setOnClickListener(null);
				}
			} 
			
			// The second option stays only when both flags are enabled.
			if (!state.secondOptionEnabled || !state.firstOptionEnabled) {
				if (secondOption != null) {
					secondOption.setVisibility(View.GONE);
				}
			} 
			
			// The third option becomes INVISIBLE, which keeps its space in the layout, and only
			// when both flags are disabled.
			if (!state.secondOptionEnabled && !state.firstOptionEnabled) {
				if (thirdOption != null) {
					thirdOption.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * Returns the SCREEN_BRIGHTNESS system setting. If the read throws, it prints the stack trace
	 * and returns 0.
	 */
	private int readBrightness() {
		int brightness = 0;
		
		ContentResolver contentResolver = context.getContentResolver();
	
		try {
			brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
	
			e.printStackTrace();
		}
		
		return brightness;
	}

	@Override
	public void start() {
		if (getVisibility() == View.VISIBLE) {
			int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Multiplying before dividing keeps integer precision: volume 7 of a maximum of 15
			// gives 7000 / 15 = 466.
			volumeSeekBar.setProgress(currentVolume * 1000 / maxVolume);
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if (visibility == View.VISIBLE) {
			int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumeSeekBar.setProgress(currentVolume * 1000 / maxVolume);
			// Brightness is scaled from 0–255, so 128 gives 128000 / 255 = 501.
			brightnessSeekBar.setProgress(readBrightness() * 1000 / 255);
		}
		// The superclass is notified after the sliders have been synced.
		super.onVisibilityChanged(changedView, visibility);
	}
}
