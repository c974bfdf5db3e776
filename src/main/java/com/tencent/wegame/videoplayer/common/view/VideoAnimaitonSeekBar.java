/*
 * A seek bar that animates its thumb while a seek is in progress. An AnimationDrawable passed to
 * setThumb is remembered, and other drawables are set normally with no animation. beginSeek starts
 * the remembered animation, and endSeek stops it and rewinds it to the first frame.
 */
package com.tencent.wegame.videoplayer.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.tencent.wegame.videoplayer.common.view.ProgressHost;

public class VideoAnimaitonSeekBar extends SeekBar implements ProgressHost {
	
	private AnimationDrawable animation;

	public VideoAnimaitonSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoAnimaitonSeekBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setThumb(Drawable thumb) {
		if (thumb != null && thumb instanceof AnimationDrawable) {
			animation = (AnimationDrawable)thumb;
			super.setThumb(animation);
		} else {
			super.setThumb(thumb);
		}
	}
	
	public void startThumbAnimation() {
		if (animation != null) {
			// Nothing happens when the animation is already running or is sitting on its last
			// frame.
			if (animation.getCurrent() != animation.getFrame(animation.getNumberOfFrames() - 1)
					&& !animation.isRunning()) {
				animation.stop();
				animation.start();
			}
		}
	}
	
	public void stopThumbAnimation() {
		if (animation != null) {
			if (animation.isRunning()) {
				// Rewinds to frame 0 before stopping, so the thumb rests on its first image.
				animation.selectDrawable(0);
				animation.stop();
			} else {
				// When the animation is already stopped, it only rewinds if it is not already on
				// frame 0.
				if (animation.getCurrent() != animation.getFrame(0)) {
					animation.selectDrawable(0);
				}
			}
		}
	}

	@Override
	public void beginSeek() {
		startThumbAnimation();
	}

	@Override
	public void endSeek() {
		stopThumbAnimation();
	}
}
