/*
 * Customises a RecyclerView for banner-style items. While limitFling is on, it caps fling speed on
 * both axes. On every press it also asks the parent not to intercept touch events.
 */
package com.tencent.gamehelper.personcenter.battle.pg.seasonoverview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 这个recyclerView为了banner类的item项定制
 */
public class BannerRecyclerView extends RecyclerView {

	//控制是否在限制fling的速度
	private static boolean limitFling = true;

	public BannerRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean fling(int velocityX, int velocityY) {
		if (limitFling) {
			velocityX = clampVelocity(velocityX);
			velocityY = clampVelocity(velocityY);
		}
		return super.fling(velocityX, velocityY);
	}

	private int clampVelocity(int velocity) {
		// Caps each axis at ±8000 px/s while keeping its sign: 12000 becomes 8000, -9000 becomes
		// -8000, and -500 or 0 pass through unchanged.
		return velocity > 0 ? Math.min(velocity, 4000 * 2) : Math.max(velocity, -4000 * 2);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// 按下时禁止父布局拦截触摸事件
				getParent().requestDisallowInterceptTouchEvent(true);

				break;
			}
			default:
				break;
		}

		return super.dispatchTouchEvent(ev);
	}
}
