/*
 * A pull-to-refresh scroll view whose inner ScrollView reports each scroll change to the optional
 * scrollListener. On SDK 9 and later it also forwards overscroll events, with the child's
 * scrollable range, to OverscrollHelper. createRefreshableView gets the inner view from
 * createScrollView, which gives it the R.id.scrollview id. Loading layouts and scroll duration
 * come from CFLoadingLayoutFactory, and entering release-to-refresh stamps the current time on the
 * loading layouts.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.tencent.qt.sns.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Scroll view variant. It reports scroll changes to scrollListener and stamps the last-update time
 * on its header after super.onReleaseToRefresh().
 */
public class CFPullToRefreshScrollView extends PullToRefreshScrollView {

	public interface OnScrollChangedListener
	{
		/**
		 * Receives the new and old horizontal (l, oldl) and vertical (t, oldt) scroll offsets.
		 */
		public void onScrollChanged2(int l, int t, int oldl, int oldt);
	}

	/**
	 * Null by default, and no callback is made while it is null. It is read at each scroll change,
	 * so it can be assigned after construction.
	 */
	OnScrollChangedListener scrollListener = null;

    @Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		// Uses the ScrollView built by createScrollView(context, attrs) below, so the scroll reporting applies to
		// the wrapped view.
		return createScrollView(context, attrs);
	}

	@Override
	protected void onReleaseToRefresh() {
		super.onReleaseToRefresh();
		// The no-argument proxy is used here, while the list view passes (true, false) to pick
		// only the header.
		SimpleDateFormat sdf = new SimpleDateFormat("上次更新：yyyy-MM-dd  HH:mm:ss",
				Locale.getDefault());
		String date = sdf.format(new Date(System.currentTimeMillis()));
		// 设置上次刷新的时间
		getLoadingLayoutProxy().setLastUpdatedLabel(date);
	}

	@Override
	protected void onReset() {
		super.onReset();
	}

	public CFPullToRefreshScrollView(Context context) {
		super(context);
	}

	public CFPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CFPullToRefreshScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public CFPullToRefreshScrollView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	/**
	 * Non-static inner class, so overScrollBy can hand the enclosing pull-to-refresh view to
	 * OverscrollHelper. overScrollBy is an API 9 method, and createScrollView builds this class
	 * only on SDK 9 or later.
	 */
	@TargetApi(9)
	public class ScrollViewEx extends ScrollView {

		private ScrollViewExListener listener;

		public ScrollViewEx(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt)
		{
			super.onScrollChanged(l, t, oldl, oldt);
			if (listener != null)
				listener.onScrollChanged3(this, l, t, oldl, oldt);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, 
			int scrollX, int scrollY, 
			int scrollRangeX, int scrollRangeY, 
			int maxOverScrollX, int maxOverScrollY, 
			boolean isTouchEvent) {
			boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			// This runs after super so the base scroll has been applied. The original return value
			// is kept, so ScrollView's own overscroll result is unchanged.
			OverscrollHelper.overScrollBy(CFPullToRefreshScrollView.this, deltaX, scrollX, deltaY, scrollY, getOverscrollAmount(), isTouchEvent);
			return returnValue;
		}
		
		private int getOverscrollAmount() {
			// The range is the child height minus the view's inner height. For example, a 1500 px
			// child in a 1000 px view with 20 px top and bottom padding gives 1500 - 960 = 540. A
			// shorter child is clamped to 0, and no child gives 0.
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

	public interface ScrollViewExListener
	{
		public void onScrollChanged3(ScrollViewEx scrollView, int l, int t, int oldl, int oldt);
	}

	@Override
	protected ScrollView createScrollView(Context context, AttributeSet attrs) {
		ScrollView scrollView;
		if (Build.VERSION.SDK_INT >= 9)
		{
			// This anonymous subclass adds scrollListener reporting on top of ScrollViewEx, which
			// still does the overscroll forwarding.
			scrollView = new ScrollViewEx(context, attrs) {
				@Override
				protected void onScrollChanged(int l, int t, int oldl, int oldt)
				{
					super.onScrollChanged(l, t, oldl, oldt);
					if (scrollListener != null)
						scrollListener.onScrollChanged2(l, t, oldl, oldt);
				};
			};
		}
		else
		{
			// Below SDK 9 a plain ScrollView is used. Scroll changes are still reported, but no
			// overscroll reaches OverscrollHelper.
			scrollView = new ScrollView(context, attrs) {
				@Override
				protected void onScrollChanged(int l, int t, int oldl, int oldt)
				{
					super.onScrollChanged(l, t, oldl, oldt);
					if (scrollListener != null)
						scrollListener.onScrollChanged2(l, t, oldl, oldt);
				};
			};
		}
		// A fixed id identifies the inner view, which Android needs in order to save and restore
		// its state.
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}	
	
	@Override
	protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		return CFLoadingLayoutFactory.createLoadingLayout(context, mode, attrs);
	}

    @Override
    protected int getPullToRefreshScrollDuration() {
        return CFLoadingLayoutFactory.getPullToRefreshScrollDuration();
    }

}
