package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.floating_header.PullToRefreshHeaderFooterGridView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Grid variant whose header and footer come from
 * CFLoadingLayoutFactory.createLoadingLayout(context, mode, attrs). The getters below cast them to
 * CFLoadingLayout.
 */
public class CFPullToRefreshHeaderFooterGridView extends PullToRefreshHeaderFooterGridView {

	public CFPullToRefreshHeaderFooterGridView(Context context) {
		super(context);
	}

	public CFPullToRefreshHeaderFooterGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CFPullToRefreshHeaderFooterGridView(Context context, Mode mode) {
		super(context, mode);
	}

	public CFPullToRefreshHeaderFooterGridView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}
	
    /**
     * The cast holds only while createLoadingLayout(...) returns CFLoadingLayout instances. Any
     * other LoadingLayout makes it throw ClassCastException.
     */
    public CFLoadingLayout getHeaderLoadingLayout() {
        return (CFLoadingLayout) getHeaderLayout();
    }

    public CFLoadingLayout getFooterLoadingLayout() {
        return (CFLoadingLayout) getFooterLayout();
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
