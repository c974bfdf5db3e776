/*
 * ViewPager that claims every touch for itself and tells its parent not to intercept, so it can
 * sit inside another scrolling container. A touch that lifts within 5 pixels of where it went
 * down, on both axes, is reported through TapListener as a tap on the current page instead of
 * going to the pager.
 */
package com.tencent.qt.sns.activity.info;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {
	PointF downPoint = new PointF();	//按下时记录下的X,Y坐标
	PointF currentPoint = new PointF();	//当前X,Y坐标
	/**
	 * Assigned directly by code in the same package; dispatchTap does nothing while it is null.
	 */
	TapListener tapListener;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 始终拦截触摸事件，交给 onTouchEvent 处理
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	/**
	 * 抬起时与按下点的距离小于5像素视为点击，否则交给ViewPager处理滑动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		// 当前X,Y坐标
		currentPoint.x = ev.getX();
		currentPoint.y = ev.getY();
		// 如果接受到用户的点击事件,记录下X,Y;让父类不拦截事件然后让ViewPager去处理事件
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// 滑动时也让父类控件不拦截事件
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Example: down at (100,40) and up at (103,42) differ by 3 and 2, so this counts as a tap
		// and the UP never reaches ViewPager. Up at (110,40) goes to super.onTouchEvent instead.
		// DOWN and MOVE always take the else branch.
		if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(downPoint.x - currentPoint.x) < 5 && Math.abs(downPoint.y - currentPoint.y) < 5) {
			dispatchTap(super.getCurrentItem());
		} else {
			result = super.onTouchEvent(ev);
		}
		return result;
	}

	public void dispatchTap(int index) {
		if (tapListener != null) {
			tapListener.onTap(index);
		}
	}

	public static abstract interface TapListener {
		public abstract void onTap(int index);
	}
}
