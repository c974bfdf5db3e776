/*
 * Runs a splash sequence in which show loads a Lottie animation from assets and plays it shortly
 * afterwards, while fading a second view in from transparent. When the Lottie animation ends, the
 * helper stops the Stoppable supplied through setAnimator, on the main thread. The Lottie view may
 * be null, in which case only the fade runs and nothing is ever stopped.
 */
package com.tencent.gamehelper.ui.main.splashanim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.bible.utils.thread.ThreadPool;

public class SplashAnimHelper
{
	private ImageView image;
	@Nullable
	private LottieAnimationView lottieView;
	private ImageView fadeView;

	private Stoppable imageAnimator;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * A no-op listener, so subclasses override only the callback they need.
	 */
	private static class EmptyAnimatorListener implements Animator.AnimatorListener
	{

		@Override
		public void onAnimationStart(Animator animation)
		{

		}

		@Override
		public void onAnimationEnd(Animator animation)
		{

		}

		@Override
		public void onAnimationCancel(Animator animation)
		{

		}

		@Override
		public void onAnimationRepeat(Animator animation)
		{

		}
	}

	public SplashAnimHelper(ImageView image, @Nullable LottieAnimationView lottieView, ImageView fadeView)
	{
		this.image = image;
		this.lottieView = lottieView;
		this.fadeView = fadeView;

		setupLottieListener();
	}

	private void setupLottieListener()
	{
		if (lottieView != null)
		{
			lottieView.addAnimatorListener(new EmptyAnimatorListener()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					onLottieEnd();
				}
			});
		}
	}

	/**
	 * 显示启动动画
	 */
	public void show(boolean random)
	{
		prepareLottie();

		fadeView.setAlpha(0f);
		// A one-second fade from alpha 0 to 1 begins 300 ms after show.
		ThreadPool.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(fadeView, View.ALPHA, 0.0f, 1f);
				fadeAnim.setDuration(1000);
				fadeAnim.start();
			}
		}, 300L);
	}

	private void onLottieEnd()
	{
		// Posting to the main looper runs stop on the UI thread, whichever thread delivers the end
		// callback; if setAnimator was never called, nothing happens.
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (imageAnimator != null)
				{
					imageAnimator.stop();
				}
			}
		});
	}

	private void prepareLottie()
	{
		if (lottieView == null)
		{
			return;
		}
		lottieView.setImageAssetsFolder("lottie2/images");
		lottieView.setAnimation("lottie2/data.json");
		// Playback is posted 50 ms after the animation is set on the view.
		mainHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				lottieView.playAnimation();
			}
		}, 50);
	}

	public void setAnimator(Stoppable animator)
	{
		this.imageAnimator = animator;
	}

	/**
	 * Lets the helper stop any animator without depending on its type.
	 */
	public interface Stoppable
	{
		void stop();
	}

}
