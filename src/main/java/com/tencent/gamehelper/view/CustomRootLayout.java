/*
 * Watches the height changes of this root layout to work out the soft keyboard height and to show
 * or hide a PanelLayout found among its descendants. onMeasure compares each height spec with the
 * last one: a shrink hides the panel, and a growth shows it again if panelVisible is set. onLayout
 * compares the bottom edge with the largest bottom seen so far to set panelVisible through
 * setPanelShown. onGlobalLayout passes the absolute height change to KeyboardUtils and refreshes
 * the panel when its height no longer matches. An optional TouchInterceptor sees every touch
 * before the children do.
 */
package com.tencent.gamehelper.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.tencent.gamehelper.utils.KeyboardUtils;

/**
 * 计算输入法高度
 * 
 */
public class CustomRootLayout extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Returning true consumes the event, so dispatchTouchEvent never hands it to the children.
	 */
	public interface TouchInterceptor {
		boolean intercept(MotionEvent event);
	}
	
	// 状态栏高度
	private int statusBarHeight = 50;
	private boolean statusBarHeightResolved = false;
	private long lastHideTime;
	
	// 上次布局时的高度
	private int lastWindowHeight = 0;
	
	// 上次测量的高度
	private int lastMeasuredHeight = -1;
	
	private PanelLayout panelLayout;
	private boolean panelVisible = false;
	
	// 布局过的最大底边
	private int maxLayoutBottom = 0;
	
	private TouchInterceptor touchInterceptor;
	
	public CustomRootLayout(Context context) {
		super(context);
		init();
	}

	public CustomRootLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CustomRootLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CustomRootLayout(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}
	
	private void init() {
		// Registered here and again on each attach, so every layout pass of the tree reaches onGlobalLayout.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		
		if (!statusBarHeightResolved) {
			// getIdentifier returns 0 when the resource is missing, so the 50 px default stays in
			// that case.
			int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (id > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(id);
				statusBarHeightResolved = true;
			}
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ViewTreeObserver observer = getViewTreeObserver();
		// Removing before adding keeps a single registration when this is the same observer init
		// used, so onGlobalLayout runs once per layout pass.
		observer.removeGlobalOnLayoutListener(this);
		observer.addOnGlobalLayoutListener(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		if (measuredHeight >= 0) {
			// The first measure only records a baseline.
			if (lastMeasuredHeight < 0) {
				lastMeasuredHeight = measuredHeight;
			} else {
				int diff = lastMeasuredHeight - measuredHeight;
				// A growth of exactly the status bar height is ignored and does not update the
				// baseline. Example: with statusBarHeight 50, going from 1870 to 1920 gives diff
				// -50 and is skipped, while going from 1920 to 1200 gives diff 720 and hides the
				// panel.
				if (diff != 0 && diff != -statusBarHeight) {
					lastMeasuredHeight = measuredHeight;
					
					PanelLayout pl = findPanelLayout(this);
					if (pl != null) {
						if (diff > 0) {
							pl.hidePanel(true);
						} else if (panelVisible) {
							pl.showPanel(true);
						}
					}
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	

	/**
	 * Depth-first search for the first PanelLayout. Once one is found it is cached, and every
	 * later call returns the cache whatever view is passed.
	 */
	private PanelLayout findPanelLayout(View view) {
		if (panelLayout != null) {
			return panelLayout;
		}
		if (view instanceof PanelLayout) {
			panelLayout = (PanelLayout)view;
			return panelLayout;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i ++) {
				View child = ((ViewGroup)view).getChildAt(i);
				PanelLayout pl = findPanelLayout(child);
				if (pl != null) {
					return panelLayout = pl;
				}
			}
		}
		
		return null;
	}
	
	protected void setPanelShown(boolean show) {
		panelVisible = show;
		PanelLayout pl = findPanelLayout(this);
		if (pl != null) {
			pl.setShown(show);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// maxLayoutBottom is 0 only before the first layout, so that pass changes nothing and just
		// records b. Example: the first layout gives b=1920. A later b=1200 sits below it and
		// marks the panel shown. Returning to 1920 marks it hidden and stores the hide time.
		if (b >= maxLayoutBottom && maxLayoutBottom != 0) {
			setPanelShown(false);
			lastHideTime = SystemClock.elapsedRealtime();
		} else {
			if (maxLayoutBottom != 0) {
				setPanelShown(true);
			}
		}
		
		if (maxLayoutBottom < b) {
			maxLayoutBottom = b;
		}
	}
	
	@Override
	public void onGlobalLayout() {
		int windowHeight = getHeight();
		// A height of 0 keeps this in the baseline state, so the next non-zero height is recorded
		// rather than compared. Example: going from 1920 to 1200 passes 720 to setKeyboardHeight.
		if (lastWindowHeight == 0) {
			lastWindowHeight = windowHeight;
		} else {
			if (lastWindowHeight != windowHeight) {
				int diff = Math.abs(lastWindowHeight - windowHeight);
				lastWindowHeight = windowHeight;

				if (KeyboardUtils.setKeyboardHeight(diff)) {
					PanelLayout pl = findPanelLayout(this);
					if (pl != null) {
						// The panel is refreshed only when setKeyboardHeight reported true and the
						// panel's height differs from the emoji view height.
						if (pl.getHeight() != KeyboardUtils.getEmojiViewHeight()) {
							pl.refresh();
						}
					}
				}
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (touchInterceptor != null && touchInterceptor.intercept(event)) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}
	
	public void setTouchInterceptor(TouchInterceptor interceptor) {
		this.touchInterceptor = interceptor;
	}
}
