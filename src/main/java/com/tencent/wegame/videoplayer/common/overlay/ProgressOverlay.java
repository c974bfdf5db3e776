/*
 * Turns a ProgressHost view, built from the class in PlayerState, into the player's seek bar and
 * converts drags into controller seeks. The view must be a SeekBar subclass because getSeekBar
 * casts it. seekListener tracks drags and reports the target time to a ProgressListener. On
 * release it seeks, restarts playback or resets the bar. setHost registers the overlay with the
 * default EventBus and onDestroy unregisters it.
 */
package com.tencent.wegame.videoplayer.common.overlay;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.tencent.wegame.player.R;
import com.tencent.wegame.videoplayer.common.BaseVideoView;
import com.tencent.wegame.videoplayer.common.IVideoController;
import com.tencent.wegame.videoplayer.common.VideoUtils;
import com.tencent.wegame.videoplayer.common.PlayerState;
import com.tencent.wegame.videoplayer.common.view.ProgressHost;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.EventBus;

public class ProgressOverlay extends BaseVideoView {
	ProgressHost view;
	boolean dragging = false;

	/**
	 * Minutes and seconds of the position under the thumb while the user drags, set by setTime.
	 */
	protected int minutes;
	protected int seconds;
	private ProgressListener listener;

	public ProgressOverlay(Context context, PlayerState host,
			IVideoController controller) {
		super(context, host, controller);
		initSeekBar(context, host);
	}

	@Override
	public void setHost(PlayerState host) {
		super.setHost(host);
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	public View asView() {
		return (View) view;
	}

	public boolean isDragging() {
		return this.dragging;
	}

	public void setDragging(boolean bool) {
		this.dragging = bool;
	}

	/**
	 * Unlike the other methods, this calls the view without a null check, so the view must have
	 * been built.
	 */
	public void endDrag() {
		this.dragging = false;
		view.endSeek();
	}

	public SeekBar getSeekBar() {
		return (SeekBar) view;
	}

	private void initSeekBar(Context ctx, PlayerState host) {
		this.context = ctx;
		if (view == null) {
			try {
				Constructor<?> c = host.progressHostClass
						.getDeclaredConstructor(new Class[] { Context.class });
				c.setAccessible(true);
				view = (ProgressHost) c.newInstance(this.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// When no view could be built, all styling and the change listener are skipped.
		if (view == null) {
			return;
		}

		getSeekBar().setMinimumHeight((int) (VideoUtils.density * 300));
		getSeekBar().setMinimumWidth((int) (VideoUtils.density * 300));
		getSeekBar().setIndeterminate(false);
		getSeekBar().setProgressDrawable(
				this.context.getResources().getDrawable(
						R.drawable.video_progress_horiz_default));
		LayerDrawable layers = (LayerDrawable) getSeekBar()
				.getProgressDrawable();
		Drawable[] drawables = new Drawable[((LayerDrawable) layers)
				.getNumberOfLayers()];

		for (int i = 0;; i++) {
			if (i >= ((LayerDrawable) layers).getNumberOfLayers()) {
				layers = new LayerDrawable(drawables);
				getSeekBar().setProgressDrawable((Drawable) layers);
				getSeekBar().setFocusable(true);
				// Thumb scale is density × 9/20 when getOrientation returns 1 and density × 0.5
				// otherwise, e.g. 0.9 versus 1.0 at density 2.
				Drawable thumb = VideoUtils.loadDrawable("progress_button.png",
						VideoUtils.DIRECTORY.CONTROLLERBASE, this.context,
						VideoUtils.getOrientation(this.context) == 1 ? VideoUtils.density * 9.0F / 20.0F
								: (0.5F * VideoUtils.density));

				getSeekBar().setThumb(thumb);
				// Progress runs from 0 to 1000, which the seek math divides by 10 to get whole
				// percent.
				getSeekBar().setMax(1000);
				getSeekBar().setThumbOffset(thumb.getIntrinsicWidth() / 2);
				// Only some SeekBar implementations provide this method
				try {
					getSeekBar().getClass()
							.getMethod("setEnableRoundCorner", Boolean.TYPE)
							.invoke(getSeekBar(), false);
				} catch (NoSuchMethodException e) {
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				} catch (InvocationTargetException e) {
				}
				getSeekBar().setSecondaryProgress(0);
				VideoUtils.setFieldValue(getSeekBar(), "mOnlyIndeterminate",
						Boolean.valueOf(false));
				// Attached last. The listener field is already assigned, because field
				// initializers run before the constructor body calls initSeekBar.
				getSeekBar().setOnSeekBarChangeListener(this.seekListener);
				return;
			}

			// Layers are matched by id; a layer with any other id leaves its slot null.
			switch ((((LayerDrawable) layers).getId(i))) {
			case android.R.id.background:
				drawables[i] = VideoUtils.loadDrawable(
						"setting_bright_seekbar_background_1.9.png",
						VideoUtils.DIRECTORY.COMMON, this.context,
						1.5F * VideoUtils.density);
				break;
			case android.R.id.secondaryProgress:
				drawables[i] = VideoUtils.loadDrawable(
						"setting_bright_seekbar_background_1.9.png",
						VideoUtils.DIRECTORY.COMMON, this.context,
						1.5F * VideoUtils.density);
				break;
			case android.R.id.progress:
				Drawable current = ((LayerDrawable) layers)
						.getDrawable(i);
				Drawable progressBackground = VideoUtils.loadDrawable(
						"progress_bg04.9.png",
						VideoUtils.DIRECTORY.CONTROLLERBASE, this.context,
						1.5F * VideoUtils.density);
				ClipDrawable clip = new ClipDrawable(
						progressBackground, 3, 1);
				// Copying the level keeps the replacement progress layer at the same fill.
				clip.setLevel(current.getLevel());
				drawables[i] = clip;
				break;
			}
		}
	}

	private void setTime(int min, int sec) {
		this.seconds = sec;
		this.minutes = min;
	}

	SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
			if (fromUser) {
				// Progress is cut to whole percent before scaling and then turned into seconds.
				// For example, progress 537 with duration 200000 gives 53 × 200000 / 100 / 1000 =
				// 106 s, shown as 1 min 46 s.
				int j = (int) (seekBar.getProgress() / 10 * controller.getDuration()) / 100 / 1000;
				int jMin = j / 60;
				int jSec = j % 60;
				setTime(jMin, jSec);
				if (listener != null) {
					listener.onTimeChanged(minutes, seconds);
				}
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			dragging = true;
			view.beginSeek();
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			dragging = false;
			if (controller != null)
				if (controller != null
						&& (controller.getVideoInfo() != null)
						&& (1 == controller.getVideoInfo().getType())) {
					// For video info type 1, the bar snaps back to 0 and no seek or listener call
					// is made.
					getSeekBar().setProgress(0);
				} else {
					// After playback has ended, the position is replayed through playFrom instead
					// of seekTo, and this branch does not call endSeek on the view.
					if (controller.getVideoState() == IVideoController.VideoState.PLAY_END) {
						if (controller != null) {
							// This path uses the controller's duration, like the seek path below.
							int i = (int) (seekBar.getProgress() / 10 * controller.getDuration()) / 100;
							controller.playFrom(i, null, null, null);
						}
						if (listener != null)
							listener.onSeekFinished();
					} else {
						seekBar.getProgress();
						controller.getDuration();
						int i = (int) (seekBar.getProgress() / 10 * controller
								.getDuration()) / 100;
						// Keep the seek position at least three seconds before the end
						if (controller.getDuration() - i < 3000) {
							// Example: duration 60000 and progress 990 give i = 59400, only 600
							// from the end, so the seek goes to 57000.
							controller.seekTo((int) (controller.getDuration() - 3000));
						} else {
							controller.seekTo((int) (seekBar.getProgress() / 10 * controller
									.getDuration()) / 100);
						}
						if (listener != null) {
							listener.onSeekFinished();
						}
						view.endSeek();
					}
				}
		}
	};
	/**
	 * onTimeChanged fires on each user move with the target time. onSeekFinished fires after a
	 * release has started a seek or a replay.
	 */
	public static abstract interface ProgressListener {
		public abstract void onSeekFinished();

		public abstract void onTimeChanged(int minutes, int second);
	}
}
