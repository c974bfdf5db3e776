/*
 * A pull-to-refresh list that takes its loading layouts and scroll duration from
 * CFLoadingLayoutFactory. It ignores IndexOutOfBoundsException thrown while drawing children. Each
 * time the user pulls far enough to release, it writes the current time into the header's
 * last-updated label. The onRefreshing and onReset overrides only call the base class.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CFPullToRefreshListView extends PullToRefreshListView {

	public CFPullToRefreshListView(Context context) {
		super(context);
	}


	public CFPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public CFPullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}


	public CFPullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}


    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return CFLoadingLayoutFactory.createLoadingLayout(context, mode, attrs);
    }

    @Override
    protected int getPullToRefreshScrollDuration() {
        return CFLoadingLayoutFactory.getPullToRefreshScrollDuration();
    }
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// An IndexOutOfBoundsException from child drawing ends this frame's drawing quietly.
		// Children not yet drawn are skipped for that frame instead of the app crashing.
		try {
			super.dispatchDraw(canvas);
		}
		// 忽略绘制时的越界异常
		catch (IndexOutOfBoundsException ex) { return; } 
	}

	
	@Override
	protected void onRefreshing(boolean doScroll) {
		super.onRefreshing(doScroll);
	}

	@Override
	protected void onReleaseToRefresh() {
		super.onReleaseToRefresh();
		// The time is taken and formatted with the default locale at release, before any refresh
		// has run. Passing (true, false) to the proxy targets only the header, so the footer label
		// is untouched.
		SimpleDateFormat sdf = new SimpleDateFormat("上次更新：yyyy-MM-dd  HH:mm:ss",
				Locale.getDefault());
		String date = sdf.format(new Date(System.currentTimeMillis()));
		// 为头设置上次刷新的时间
		getLoadingLayoutProxy(true, false).setLastUpdatedLabel(date);
	}

	@Override
	protected void onReset() {
		super.onReset();
	} 
}
