/*
 * Paged list view that links a swipe-to-refresh container and an optional loading helper to its
 * adapter's refresh hooks. A pull shows the spinner and loader, calls refreshData on a
 * BaseListAdapter and installs a page-load callback. When that load finishes, the spinner and
 * loader are hidden and finishRefresh is called. bindRefreshLayout must run before any refresh,
 * since both listeners use refreshLayout.
 */
package com.tencent.gamehelper.ui.common;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.tencent.gamehelper.view.pagerlistview.PageListView;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;

public class BaseNewMsgListView extends PageListView {
    private LoadingHelper loader;
    private SwipeRefreshLayout refreshLayout;

    public BaseNewMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindRefreshLayout(SwipeRefreshLayout swipe, LoadingHelper l) {
        refreshLayout = swipe;
        refreshLayout.setOnRefreshListener(refreshListener);
        loader = l;
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(true);
            if (loader != null) {
                loader.showLoading();
            }
            ListAdapter adapter = getAdapter();
            // Adapters that are not BaseListAdapter skip the hook, so only the spinner and loader
            // react.
            if (adapter instanceof BaseListAdapter) {
                ((BaseListAdapter) adapter).refreshData();
            }
            // The finish callback is installed after refreshData is called, and each pull sets the
            // same listener again.
            setPageLoadCallback(pageListener);
        }
    };
    private PageLoadCallback pageListener = new PageLoadCallback() {
        @Override
        public void onLoadFinished() {
            refreshLayout.setRefreshing(false);
            if (loader != null) {
                loader.hideLoading();
            }
            ListAdapter adapter = getAdapter();
            if (adapter instanceof BaseListAdapter) {
                ((BaseListAdapter) adapter).finishRefresh();
            }
        }
    };
}
