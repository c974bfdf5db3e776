/*
 * A vertical pull-to-refresh wrapper around a RelativeLayout. Pulling is ever allowed only from
 * the start, and only when the layout's first child is scrolled to its top.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class Pull2RefreshRelativeLayout extends PullToRefreshBase 
{

	public Pull2RefreshRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs)
	{
		return createRelativeLayout(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection()
	{
		return Orientation.VERTICAL;
	}

	protected RelativeLayout createRelativeLayout(Context context, AttributeSet attrs)
	{
		return new RelativeLayout(context, attrs);
	}

	@Override
	protected boolean isReadyForPullEnd()
	{
		// This always returns false, so a pull from the end never begins, whatever the mode.
		return false;
	}

	@Override
	protected boolean isReadyForPullStart()
	{
		// This checks the first child's own scroll. With no child, getChildAt(0) returns null and
		// pulling from the start is refused.
		View childView = ((RelativeLayout)mRefreshableView).getChildAt(0);
		return childView != null && childView.getScrollY() == 0;
	}

}
