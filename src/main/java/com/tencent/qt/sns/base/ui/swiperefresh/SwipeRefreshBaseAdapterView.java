/*
 * Adds adapter-backed list behaviour on top of the swipe-refresh frame. The content view is an
 * AbsListView whose scroll events this class receives; it passes them on to an optional outside
 * listener and uses them to trigger load-more. Attaching a RefreshLoadListener starts a first load
 * at once. The shared refreshing flag keeps load-more and pull-to-refresh from overlapping until
 * setRefreshing(false) clears it.
 */
package com.tencent.qt.sns.base.ui.swiperefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.tencent.qt.sns.R;

public abstract class SwipeRefreshBaseAdapterView<V extends AbsListView> extends SwipeRefreshBaseView implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    protected BaseAdapter adapter;
    protected ViewGroup footerView;

    private AbsListView.OnScrollListener scrollListener;

    protected boolean loading = false;

    @Override
    protected View createContentView() {
        return createListView();
    }

    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public SwipeRefreshBaseAdapterView(@NonNull Context context) {
        super(context);
        setupFooter();
    }

    public SwipeRefreshBaseAdapterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupFooter();
    }

    public SwipeRefreshBaseAdapterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupFooter();
    }

    /**
     * Runs after the base constructor has built contentView, so the cast and the scroll-listener
     * registration see the list; the footer is inflated with the list as layout parent but not
     * attached.
     */
    protected void setupFooter() {
        footerView = createFooterView();
        ((AbsListView)contentView).setOnScrollListener(this);
    }

    protected ViewGroup createFooterView() {
        return (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.loading_foot, (ViewGroup)contentView, false);
    }

    protected V createListView() {
        return null;
    }

    /**
     * Brackets the adapter change with footer loading on and then off, so the footer is present
     * while the adapter is attached and gone afterwards.
     */
    public void setAdapter2(BaseAdapter adapter) {
        setFooterLoading(true);
        this.adapter = adapter;
        ((AbsListView)contentView).setAdapter(adapter);
        setFooterLoading(false);
    }

    public void addHeaderView2(View headerView) {
    }

    @Override
    public void setListener(RefreshLoadListener refreshListener) {
        super.setListener(refreshListener);

        this.refreshListener = refreshListener;
        // Shows the loading page and fires onRefresh2 right away, unless a refresh is already
        // running.
        loadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible row reaches the end, e.g. first 10 plus visible 5 is at
        // least total 15. Setting refreshing first stops repeated onScroll calls from requesting
        // more than once.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && refreshListener != null
                && !refreshing
                && refreshListener.canLoadMore(this)) {
            refreshing = true;
            refreshListener.onLoadMore(this);
            setFooterLoading(refreshing);
        }
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
