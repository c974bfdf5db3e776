/*
 * An image view that scales its drawable through a matrix and pans it by scrolling the view with
 * an ImageAnimator. Whenever the size changes or a drawable is set, updateLayout measures the
 * drawable, computes how far it overflows the padded view, picks a scale and fit mode in fitImage,
 * and passes the leftover scaled size to the animator as scroll distances. The fit mode selects
 * the animator's motion, so FIT_Y pans horizontally, FIT_X vertically and FIT_XY diagonally.
 * Animation runs only after startAnimation or with autoStart set, and stops when the view
 * detaches.
 */
package com.tencent.gamehelper.ui.main.splashanim;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class MovingImageView extends AppCompatImageView
{

	static final String tag = MovingImageView.class.getSimpleName();
	private float imageWidth; /** The width of image dimensions */
	private float imageHeight; /** The height of image dimensions */
	private float viewWidth; /** The width of layout bounds */
	private float viewHeight; /** The height of layout bounds */
	private ImageAnimator imageAnimator;

	private float overflowX; /** The scrollable width */
	private float overflowY; /** The scrollable height */

	private int fitMode; /** The fit scale type for image */
	private static final int FIT_NONE = -1;
	// Width fits, so the image scrolls vertically
	private static final int FIT_X = 2;
	// Height fits, so the image scrolls horizontally
	private static final int FIT_Y = 1;
	private static final int FIT_XY = 3;

	private float scaleStep = 0.2f;
	private float maxScale = 3;
	private int animDuration = 100;
	private long startDelay = 100;
	private int repeatCount = -1;

	private boolean autoStart = false;

	public MovingImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		// The MATRIX scale type is required for the matrix set in fitImage to take effect.
		super.setScaleType(ImageView.ScaleType.MATRIX);
		imageAnimator = new ImageAnimator(this);
	}

	/**
	 * Calc View/image rect
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Padding is excluded so that overflow and scaling are measured against the drawable area
		// only.
		viewWidth = w - (getPaddingLeft() + getPaddingRight());
		viewHeight = h - (getPaddingTop() + getPaddingBottom());
		updateLayout();
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
		updateLayout();
	}

	private void updateLayout()
	{
		if (getDrawable() == null)
		{
			// Both onSizeChanged and setImageDrawable call this method, so whichever runs last,
			// once both size and drawable exist, completes the layout.
			return; // Drawable not ready yet
		}
		computeImageSize();
		computeOverflow();
		applyMatrix();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		Log.d(tag, "onAttachToWindow");

	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		Log.d(tag, "onDetachedFromWindow");
		stopAnimation();
	}

	private void computeImageSize()
	{
		imageWidth = getDrawable().getIntrinsicWidth();
		imageHeight = getDrawable().getIntrinsicHeight();
	}

	private void computeOverflow()
	{
		float scrollWidth = imageWidth * scaleStep;
		float scrollHeight = imageHeight * scaleStep;
		// Overflow counts only when the image exceeds the view by more than scaleStep of its own
		// size; e.g. an image 1000 wide in a 700 view gives 1000-700-200 > 0, so overflowX is 300,
		// while an 850 view gives 0.
		overflowX = imageWidth - viewWidth - scrollWidth > 0 ? (imageWidth - viewWidth) : 0;
		overflowY = imageHeight - viewHeight - scrollHeight > 0 ? (imageHeight - viewHeight) : 0;
	}

	private void applyMatrix()
	{
		// Skips the layout until the view has been measured.
		if (viewHeight == 0 && viewWidth == 0)
		{
			return;
		}
		float initialScale = fitImage();
		// A zero scale leaves nothing to pan, so the animator is left unconfigured.
		if (initialScale == 0)
		{
			return;
		}
		// Scroll distances are the scaled image size beyond the view; e.g. scale 1, image 1000
		// wide and view 700 gives distX 300.
		float distX = imageWidth * initialScale - viewWidth;
		float distY = imageHeight * initialScale - viewHeight;
		imageAnimator.setMotion(fitMode, distX, distY);
		imageAnimator.setStartDelay(startDelay);
		// animDuration is used as a speed in pixels per second, so a 300 px leg at 100 lasts 3000
		// ms.
		imageAnimator.setSpeed(animDuration);
		imageAnimator.setRepeatCount(repeatCount);
		if (autoStart)
		{
			startAnimation();
		}
	}

	/**
	 * 等比缩放，直至某边缘长度达到容器对应边的长度时停止
	 */
	private float fitImage()
	{
		float scaleToFit = 1;
		fitMode = FIT_XY;
		float scaleOverflow = Math.max(imageWidth / viewWidth, imageHeight / viewHeight);
		Matrix matrix = new Matrix();

		// When neither side overflows, the image is scaled up along the side with more room,
		// capped at maxScale, and centred on the other axis; e.g. a 100x200 image in a 300x300
		// view gives scaleX 3 and scaleY 1.5, so the scale is 3, transX is 0, FIT_X, and distY is
		// 300.
		if (overflowX == 0 && overflowY == 0)
		{ // 图片尺寸均比容器小，需拉伸
			float scaleX = viewWidth / imageWidth;
			float scaleY = viewHeight / imageHeight;
			if (scaleX > scaleY)
			{
				scaleToFit = Math.min(scaleX, maxScale);
				float transX = (viewWidth - imageWidth * scaleToFit) / 2;
				matrix.setTranslate(transX, 0);
				fitMode = FIT_X;
			} else if (scaleX < scaleY)
			{
				scaleToFit = Math.min(scaleY, maxScale);
				float transY = (viewHeight - imageHeight * scaleToFit) / 2;
				matrix.setTranslate(0, transY);
				fitMode = FIT_Y;
			} else
			{
				scaleToFit = Math.min(scaleX, maxScale);
				// Equal ratios under the cap fill the view exactly, so FIT_NONE makes the
				// animator's start do nothing; above the cap the mode stays FIT_XY.
				if (scaleToFit == scaleX)
				{
					fitMode = FIT_NONE;
				}
			}
		} else if (overflowX == 0)
		{ // 图片宽度小于容器，需拉伸
			// Only the width falls short, so it is stretched to the view width and the image
			// scrolls vertically.
			scaleToFit = viewWidth / imageWidth;
			fitMode = FIT_X;
		} else if (overflowY == 0)
		{ // 图片高度小于容器，需拉伸
			scaleToFit = viewHeight / imageHeight;
			fitMode = FIT_Y;
		} else
		{ // 图片尺寸比容器大，所以需要缩小至两个尺寸中的其中一个是符合容器的尺寸，跟图片摆放方向无关
			// When both sides overflow, the scale stays 1 unless the overflow ratio exceeds
			// maxScale; it then shrinks, but never below the scale at which the image still covers
			// the view.
			if (scaleOverflow > maxScale)
			{ // scales to max
				scaleToFit = maxScale / scaleOverflow;
				if (imageWidth * scaleToFit < viewWidth || imageHeight * scaleToFit < viewHeight)
				{
					scaleToFit = Math.max(viewWidth / imageWidth, viewHeight / imageHeight);
				}
			}
		}
		// preScale puts the scale before the translation, so the centring offset stays in view
		// pixels.
		matrix.preScale(scaleToFit, scaleToFit);
		setImageMatrix(matrix);
		return scaleToFit;
	}

	public void startAnimation()
	{
		imageAnimator.start();
	}

	public void stopAnimation()
	{
		imageAnimator.stop();
	}

}
