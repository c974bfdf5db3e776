package com.tencent.gamehelper.ui.main.splashanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于ObjectAnimator的图片移动播放器
 *
 * @see #setMotion(int, float, float)
 */
public class ImageAnimator
{
	private float distX;
	private float distY;
	private boolean infinite = true;
	private boolean running;
	private int repeatCount = -1;
	private int speed = 10;
	private AnimatorSet animatorSet;
	/**
	 * Holds one distance per child animator, in play order. setSpeed pairs distances.get(i) with
	 * child i. Arguments evaluate left to right, so the helpers add them in sequence.
	 */
	private ArrayList<Float> distances;
	private int animType;
	private int remainingRepeats;
	private long startDelay = 0;
	private Interpolator interpolator;
	private View view;

	/**
	 * Restarts the whole set when it ends. Count 3 plays three times (remaining 3, 2, 1, then 0
	 * stops). Count 0 plays once.
	 */
	private Animator.AnimatorListener endListener = new AnimatorListenerAdapter()
	{
		@Override
		public void onAnimationEnd(Animator animation)
		{
			view.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Checked inside the posted runnable, so a stop() between the end and this run
					// prevents a restart.
					if (running)
					{
						if (infinite)
							animatorSet.start();
						else
						{
							remainingRepeats--;
							if (remainingRepeats > 0)
								animatorSet.start();
						}
					}
				}
			});
		}
	};

	public ImageAnimator(View view)
	{
		this.view = view;
		running = false;
		animatorSet = new AnimatorSet();
		distances = new ArrayList<>();
		interpolator = new LinearInterpolator();
	}

	/**
	 * 设置移动方式与距离
	 *
	 * @param distX 水平移动距离
	 */
	public void setMotion(int animType, float distX, float distY)
	{
		this.animType = animType;
		this.distX = distX;
		this.distY = distY;
		applyConfig();
	}

	private void applyConfig()
	{
		buildAnimatorSet();
		// The settings must be reapplied because the set built above is new and carries none of
		// the earlier ones.
		applySettings();
	}

	private void buildAnimatorSet()
	{
		AnimatorSet set = new AnimatorSet();
		distances.clear();

		// Other types, such as -1, leave the set empty.
		switch (animType)
		{
			case 1:
				set.playSequentially(horizontalAnimator(0, distX), horizontalAnimator(distX, 0));
				break;
			case 2:
				set.playSequentially(verticalAnimator(0, distY), verticalAnimator(distY, 0));
				break;
			case 3:
				set.playSequentially(diagonalAnimator(0, distX, 0, distY), diagonalAnimator(distX, 0, distY, 0));
				break;
			case 0:
				set.playSequentially(verticalAnimator(0, distY),
						diagonalAnimator(0, distX, distY, 0),
						horizontalAnimator(distX, 0),
						diagonalAnimator(0, distX, 0, distY),
						horizontalAnimator(distX, 0),
						verticalAnimator(distY, 0));
				break;
		}
		// The old set is silenced and ended before it is replaced. stop() still acts on the old
		// set here.
		if (animatorSet != null)
		{
			animatorSet.removeAllListeners();
			stop();
		}
		animatorSet = set;
	}

	private void applySettings()
	{
		setSpeed(speed);
		setStartDelay(startDelay);
		setRepeatCount(repeatCount);
		setInterpolator(interpolator);
	}

	private ObjectAnimator horizontalAnimator(float start, float end)
	{
		distances.add(Math.abs(start - end));
		return createIntAnimator("scrollX", start, end);
	}

	private ObjectAnimator verticalAnimator(float start, float end)
	{
		distances.add(Math.abs(start - end));
		return createIntAnimator("scrollY", start, end);
	}

	private ObjectAnimator createIntAnimator(String param, float start, float end)
	{
		// Scroll offsets are ints, so fractional distances truncate toward zero (12.9 becomes 12).
		return ObjectAnimator.ofInt(view, param, (int) start, (int) end);
	}

	private ObjectAnimator diagonalAnimator(float startX, float endX, float startY, float endY)
	{
		float diagonal = hypot(Math.abs(startX - endX), Math.abs(startY - endY));
		distances.add(diagonal);
		PropertyValuesHolder xRange = createHolder("scrollX", startX, endX);
		PropertyValuesHolder yRange = createHolder("scrollY", startY, endY);
		return createPropertyHolderAnimator(xRange, yRange);
	}

	private ObjectAnimator createPropertyHolderAnimator(PropertyValuesHolder xHolder, PropertyValuesHolder yHolder)
	{
		return ObjectAnimator.ofPropertyValuesHolder(view, xHolder, yHolder);
	}

	private PropertyValuesHolder createHolder(String param, float start, float end)
	{
		return PropertyValuesHolder.ofInt(param, (int) start, (int) end);
	}

	private static float hypot(float width, float height)
	{
		return (float) Math.sqrt(width * width + height * height);
	}

	/**
	 * Set the speed of animation.
	 *
	 * @param speed the speed of animation in pixel/second.
	 */
	public void setSpeed(int speed)
	{
		this.speed = speed;
		List<Animator> animators = animatorSet.getChildAnimations();
		ArrayList<Float> values = this.distances;
		for (int i = 0; i < animators.size(); i++)
		{
			animators.get(i).setDuration(durationFor(values.get(i)));
		}
	}

	private long durationFor(float distance)
	{
		// Speed is in pixels per second, so 300 px at 100 gives 3000 ms. A zero-length leg gets 0
		// ms.
		return (long) ((distance / speed) * 1000);
	}

	/**
	 * Set start delay of animation.
	 *
	 * @param startDelay The delay value (in milliseconds) before the animation runs.
	 */
	public void setStartDelay(long startDelay)
	{
		this.startDelay = startDelay;
		animatorSet.setStartDelay(startDelay);
	}

	/**
	 * Set the number of times the animation should be repeated.
	 *
	 * @param count the number of times the animation should be repeated
	 */
	public void setRepeatCount(int count)
	{
		// A negative count means loop forever and keeps the stored repeatCount.
		if (count < 0)
		{
			infinite = true;
		} else
		{
			repeatCount = count;
			remainingRepeats = repeatCount;
			infinite = false;
		}
	}

	/**
	 * Sets the interpolator for all internal animators.
	 *
	 * @param interpolator the interpolator to be used by each animator of
	 *                     this {@code Animator}. A value of {@code null} will cause
	 *                     all animator to revert to the default interpolator.
	 */
	public void setInterpolator(Interpolator interpolator)
	{
		this.interpolator = interpolator;
		animatorSet.setInterpolator(interpolator);
	}

	/**
	 * Stops the background animation and clear animation state of the scroll view.
	 */
	public void stop()
	{
		running = false;
		// The listener is removed before end(), so the end callback from end() cannot restart the
		// set.
		animatorSet.removeListener(endListener);
		animatorSet.end();
		view.clearAnimation();
	}

	/**
	 * Starts the background animation attached with the scroll view.
	 */
	public void start()
	{
		if (animType != -1)
		{
			running = true;
			if (!infinite)
			{
				// Each start restores the full repeat budget.
				remainingRepeats = repeatCount;
			}
			// stop() removes this listener, so it is added again on every start.
			addEndListener();
			animatorSet.start();
		}
	}

	private void addEndListener()
	{
		animatorSet.removeListener(endListener);
		animatorSet.addListener(endListener);
	}
}
