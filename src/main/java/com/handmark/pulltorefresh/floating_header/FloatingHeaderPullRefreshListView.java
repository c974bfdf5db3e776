/*
 * Pull-to-refresh ListView that ties a FloatingHeader to its pull header through a
 * FloatingHeaderDelegate. attachHeader registers this view as the header's offset listener. It
 * lets the delegate build an optional placeholder view, which goes in as a list header, and
 * recomputes the header offset on every scroll event. The four refresh-state callbacks run the
 * library's own handling first and then repeat the state on the delegate.
 */
package com.handmark.pulltorefresh.floating_header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Pull-to-refresh list that can host a floating header. The header delegate mirrors the pull,
 * release, refreshing and reset states.
 */
public class FloatingHeaderPullRefreshListView extends PullToRefreshListView
implements FloatingHeader.OffsetListener, FloatingHeaderHost {

    /**
     * Assigned only after the superclass constructor returns, hence the null checks in the state
     * callbacks.
     */
    private FloatingHeaderDelegate headerDelegate;

    public FloatingHeaderPullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerDelegate = new FloatingHeaderDelegate(this, attrs);
    }

    /**
     * Adds a header view to the list, below the floating header's placeholder.
     */
    public void addHeaderView(View headerView) {
        getRefreshableView().addHeaderView(headerView);
    }

    @Override
    public void attachHeader(@NonNull FloatingHeader header) {
        header.addListener(this);
        // The delegate gets the pull header's loading layout; a null result means no placeholder
        // row is added.
        View headerView = headerDelegate.attach(header, getHeaderLayout());
        if (headerView != null) getRefreshableView().addHeaderView(headerView);

        // Installs the list's scroll listener here, so the header offset follows both scroll-state
        // changes and each scroll step.
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                headerDelegate.updateHeaderOffset();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                headerDelegate.updateHeaderOffset();
            }
        });
    }

    @Override
    public void setOffsetUpdatesEnabled(boolean enabled) {
        headerDelegate.setOffsetUpdatesEnabled(enabled);
    }

    @Override
    protected void onPullToRefresh() {
        super.onPullToRefresh();
        // Super runs first so the library's header is updated before the delegate mirrors the
        // state.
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
}
