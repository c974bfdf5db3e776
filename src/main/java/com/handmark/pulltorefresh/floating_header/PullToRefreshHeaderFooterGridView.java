/*
 * A pull-to-refresh view around a GridViewWithHeaderAndFooter that can show a FloatingHeader as a
 * grid header. Each constructor builds a FloatingHeaderDelegate after the base constructor
 * returns. attachHeader hands the header and the base loading layout to the delegate, adds the
 * returned view to the grid and routes grid scroll events into offset updates. The refresh state
 * callbacks and instance state calls pass through to the delegate after the base class handles
 * them.
 */
package com.handmark.pulltorefresh.floating_header;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.wegame.pulltorefresh.R;

public class PullToRefreshHeaderFooterGridView extends PullToRefreshAdapterViewBase
implements FloatingHeader.OffsetListener, FloatingHeaderHost{

    private FloatingHeaderDelegate headerDelegate;

    @Override
    protected View createRefreshableView(Context context, AttributeSet attributeSet) {
        return createGridView(context, attributeSet);
    }

    public PullToRefreshHeaderFooterGridView(Context context) {
        super(context);
        initDelegate(null);
    }

    public PullToRefreshHeaderFooterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDelegate(attrs);
    }

    public PullToRefreshHeaderFooterGridView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        initDelegate(null);
    }

    public PullToRefreshHeaderFooterGridView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        initDelegate(null);
    }

    private void initDelegate(AttributeSet attrs) {
        headerDelegate = new FloatingHeaderDelegate(this, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    protected final GridViewWithHeaderAndFooter createGridView(Context context, AttributeSet attrs) {
        GridViewWithHeaderAndFooter gv;
        gv = new GridViewWithHeaderAndFooter(context, attrs);

        // Each scroll event on the grid calls resetOverscrollAwayFromEdges.
        gv.addOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                PullToRefreshHeaderFooterGridView.this.resetOverscrollAwayFromEdges();
            }
        });

        gv.setOnScrollListener(null);

        gv.setId(R.id.gridview);
        return gv;
    }

    @Override
    public void attachHeader(@NonNull FloatingHeader header) {
        // The view registers itself with the header before the delegate is attached.
        header.addListener(this);
        View headerView = headerDelegate.attach(header, getHeaderLayout());
        // The delegate's view becomes a grid header; with a null view only the scroll listener
        // below is installed.
        if (headerView != null) ((GridViewWithHeaderAndFooter) getRefreshableView()).addHeaderView(headerView);

        ((GridViewWithHeaderAndFooter) getRefreshableView()).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Both scroll state changes and scroll events recompute the offset, so it keeps up
                // when a fling settles as well as during scrolling.
                updateHeaderOffset();
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                updateHeaderOffset();
            }

            private void updateHeaderOffset() {
                if (headerDelegate != null) {
                    headerDelegate.updateHeaderOffset();
                }
            }
        });
    }

    @Override
    public void setOffsetUpdatesEnabled(boolean enabled) {
        // Unlike the state callbacks, this assumes a delegate exists, which holds once
        // construction is done.
        headerDelegate.setOffsetUpdatesEnabled(enabled);
    }

    /****************************以下都是保持与LoadingLayout支持************************************************/

    @Override
    protected void onPullToRefresh() {
        // The null checks cover these callbacks in case they are reached from the base
        // constructor, before initDelegate assigns the delegate.
        super.onPullToRefresh();
        if (headerDelegate != null) headerDelegate.showPullState();
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        super.onRefreshing(doScroll);
        if (headerDelegate != null) headerDelegate.showRefreshingState();
    }

    @Override
    protected void onReleaseToRefresh() {
        super.onReleaseToRefresh();
        if (headerDelegate != null) headerDelegate.showReleaseState();
    }

    @Override
    protected void onReset() {
        super.onReset();
        if (headerDelegate != null) headerDelegate.resetState();
    }



    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        // State is restored by the base class first, then by the delegate; saving below follows
        // the same order.
        super.onPtrRestoreInstanceState(savedInstanceState);
        headerDelegate.restoreState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle outState) {
        super.onPtrSaveInstanceState(outState);
        headerDelegate.saveState(outState);
    }
}
