/*
 * Vertical pull-to-refresh around a CompatScrollView, with readiness decided by the inner view's
 * scroll position. createRefreshableView builds the inner view through createScrollView, which
 * gives it the R.id.scrollview id. On SDK 9 and later it picks a subclass that forwards overscroll
 * events and the child's scrollable range to OverscrollHelper. Pulling from the start needs scroll
 * 0, and pulling from the end needs the scroll to reach the child's height minus this view's
 * height.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qt.sns.R;
import com.tencent.uicomponent.common.CompatScrollView;

public class PullToRefreshScrollView3 extends PullToRefreshBase
{

	public PullToRefreshScrollView3(Context context)
	{
		super(context);
	}

	public PullToRefreshScrollView3(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PullToRefreshScrollView3(Context context, Mode mode)
	{
		super(context, mode);
	}

	public PullToRefreshScrollView3(Context context, Mode mode, AnimationStyle style)
	{
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection()
	{
		return Orientation.VERTICAL;
	}

	/**
	 * Subclasses may return another scroll view here, but it must still be a CompatScrollView,
	 * because both ready checks cast mRefreshableView to that type.
	 */
	protected CompatScrollView createScrollView(Context context, AttributeSet attrs)
	{
		CompatScrollView scrollView;
		if (Build.VERSION.SDK_INT >= 9)
			scrollView = new OverScrollCompatScrollView(context, attrs);
		else
			scrollView = new CompatScrollView(context, attrs);

		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs)
	{
		return createScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart()
	{
		return ((CompatScrollView)mRefreshableView).getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd()
	{
		View scrollViewChild = ((CompatScrollView)mRefreshableView).getChildAt(0);

		// For example, a 1500 px child inside a 1000 px wrapper is ready at scroll 500 or more; >=
		// also accepts a scroll past that point. With no child, pulling from the end is never
		// ready.
		return scrollViewChild != null && ((CompatScrollView)mRefreshableView).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
	}

	/**
	 * Non-static so overScrollBy can pass the enclosing wrapper to OverscrollHelper. It is built
	 * only on SDK 9 and later, where overScrollBy exists.
	 */
	@TargetApi(9)
	final class OverScrollCompatScrollView extends CompatScrollView {

		public OverScrollCompatScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, 
			int scrollX, int scrollY, 
			int scrollRangeX, int scrollRangeY, 
			int maxOverScrollX, int maxOverScrollY, 
			boolean isTouchEvent) {
			boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScrollBy(PullToRefreshScrollView3.this, deltaX, scrollX, deltaY, scrollY, getOverscrollAmount(), isTouchEvent);
			return returnValue;
		}
		
		private int getOverscrollAmount() {
			int extra = 0;
			
			if (getChildCount() > 0) {
				View scrolledView = getChildAt(0);
				// Total scrollable space of the ScrollView
				extra = scrolledView.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop());
				extra = Math.max(0, extra);
			}
			
			return extra;
		}
	}
}
