/*
 * A vertical pull-to-refresh wrapper around a LinearLayout built from the same attributes.
 * Subclasses can override createLinearLayout to supply another LinearLayout.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class Pull2RefreshLinearLayout extends PullToRefreshBase
{

	public Pull2RefreshLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs)
	{
		return createLinearLayout(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection()
	{
		return Orientation.VERTICAL;
	}

	protected LinearLayout createLinearLayout(Context context, AttributeSet attrs)
	{
		return new LinearLayout(context, attrs);
	}

	@Override
	protected boolean isReadyForPullEnd()
	{
		// Pulling from the end is allowed only when this wrapper's own vertical scroll equals its
		// height, and pulling from the start only at scroll 0. Both checks read the wrapper's
		// scroll, not the inner layout's.
		return getScrollY() == getHeight();
	}

	@Override
	protected boolean isReadyForPullStart()
	{
		return getScrollY() == 0;
	}

}
