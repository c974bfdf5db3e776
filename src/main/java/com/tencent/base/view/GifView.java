/*
 * Plays a GIF decoded into an android.graphics.Movie, scaled down to fit an exact size from the
 * parent and centered. Measuring sets the scale and scaled size, and layout sets the centering
 * offsets. Each draw picks the frame from elapsed uptime, draws it, and asks for the next draw
 * while the view is visible and not paused. The visibility and screen callbacks keep the visible
 * flag current, so drawing stops while the view is hidden.
 */
package com.tencent.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamehelper.R;

import java.io.InputStream;

/**
 * 基于Movie类实现的简单Gif加载回放控件
 */
public class GifView extends View {

	private int gifResId;
	private Movie movie;

	/**
	 * Uptime of the first animated draw, with 0 meaning not started. It is never reset, so a new
	 * resource keeps the same timeline.
	 */
	private long startTime;
	private int frameTime = 0;

	private float scale;
	private int scaledWidth;
	private int scaledHeight;
	/**
	 * Read on every draw. While it is true the current frame is redrawn without advancing, and no
	 * further draw is requested.
	 */
	private volatile boolean paused = false;
	private boolean visible = true;

	private float offsetX;
	private float offsetY;
	private boolean fitWithin;

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, R.styleable.CustomTheme_gifViewStyle);
	}

	public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 3.0及以上使用软件图层绘制Movie
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		initAttributes(context, attrs, defStyleAttr);
	}

	@SuppressLint("NewApi")
	private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyleAttr, R.style.Widget_GifView);
		// -1 marks an absent gif attribute. The movie then stays null and the view measures to its
		// suggested minimum size.
		gifResId = array.getResourceId(R.styleable.GifView_gif, -1);
		paused = array.getBoolean(R.styleable.GifView_paused, false);
		array.recycle();
		if (gifResId != -1) {
			InputStream stream = getResources().openRawResource(gifResId);
			movie = Movie.decodeStream(stream);
			try {
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets the resource id of the gif.
	 * 
	 * @param id
	 *            the new gif resource id
	 */
	public void setGifResource(int id) {
		gifResId = id;
		InputStream stream = getResources().openRawResource(gifResId);
		movie = Movie.decodeStream(stream);
		// The new movie may differ in size, so measuring must run again, or the old scale and
		// offsets would be used.
		requestLayout();
		try {
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			// These are our default measurements, if no scaling required
			int measureWidth = movie.width(), measureHeight = movie.height();

			// Determine horizontal scaling, if needed
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			// Only an EXACTLY width limits the movie. For AT_MOST and UNSPECIFIED the natural
			// width is kept.
			if (widthMode != MeasureSpec.UNSPECIFIED && widthMode != MeasureSpec.AT_MOST) {
				int measureMaxWidth = MeasureSpec.getSize(widthMeasureSpec);
				if (fitWithin || measureWidth > measureMaxWidth) {
					// Scaling needed
					scale = (float) measureWidth / (float) measureMaxWidth;
				} else {
					scale = 1.0f;
				}
			} else {
				scale = 1.0f;
			}

			// Determine vertical scaling, if needed
			float yScale = 1.0f;
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			if (heightMode != MeasureSpec.UNSPECIFIED && heightMode != MeasureSpec.AT_MOST) {
				int measureMaxHeight = MeasureSpec.getSize(heightMeasureSpec);
				if (fitWithin || measureHeight > measureMaxHeight) {
					// Scaling needed
					yScale = (float) measureHeight / (float) measureMaxHeight;
				}
			}

			// Use the larger ratio so the movie fits both dimensions
			scale = 1 / Math.max(scale, yScale);
			// Example: a 400x200 movie with an exact 200x200 spec gives a width ratio of 2 and a
			// height ratio of 1, so scale becomes 1/2 and the view measures 200x100.
			scaledWidth = (int) ((float) measureWidth * scale);
			scaledHeight = (int) ((float) measureHeight * scale);
			setMeasuredDimension(scaledWidth, scaledHeight);
		} else {
			setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		offsetX = ((getWidth()) - (scaledWidth)) / 2f;
		offsetY = ((getHeight()) - (scaledHeight)) / 2f;
		visible = getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			if (!paused) {
				updateFrameTime();
				drawFrame(canvas);
				// Asking for the next frame from onDraw itself drives the animation loop, which
				// ends once visible turns false or paused is set.
				invalidateIfVisible();
			} else {
				drawFrame(canvas);
			}
		}
	}

	@SuppressLint("NewApi")
	private void invalidateIfVisible() {
		if (visible) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				postInvalidateOnAnimation();
			} else {
				invalidate();
			}
		}
	}

	private void updateFrameTime() {
		long now = SystemClock.uptimeMillis();
		if (startTime == 0) {
			startTime = now;
		}
		int duration = movie.duration();
		if (duration == 0) {
			// A zero duration is treated as one second, so the modulo below never divides by zero.
			duration = 1000;
		}
		// Example: 2500 ms after the start, a 1000 ms movie gives a frame time of 500, so playback
		// loops.
		frameTime = (int) ((now - startTime) % duration);
	}

	@SuppressLint("WrongConstant")
	private void drawFrame(Canvas canvas) {
		movie.setTime(frameTime);

		// Draw
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		// Drawing happens in scaled coordinates, so the offsets are divided by scale to land on
		// the same view pixels.
		canvas.scale(scale, scale);
		movie.draw(canvas, offsetX / scale, offsetY / scale);
		canvas.restore();
	}

	@SuppressLint("NewApi")
	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		visible = screenState == SCREEN_STATE_ON;
		invalidateIfVisible();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		visible = visibility == VISIBLE;
		invalidateIfVisible();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visible = visibility == VISIBLE;
		invalidateIfVisible();
	}

}
