/*
 * Base for list screens that load page by page. onCreateView inflates the list, calls initList,
 * and then starts a refresh with setRefreshMode(true); the RefreshLayout's load listener calls
 * setRefreshMode again for each pull or load-more. Subclasses override setRefreshMode to fetch
 * data and report back through onDataLoaded and onLoadFinished. Loaded pages are kept in pageData
 * under their page number and joined in key order for the adapter; refreshing and pageIndex carry
 * the state between these steps.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.ui.ListEmptyView;
import com.tencent.common.ui.RefreshLayout;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.main.BaseContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 在ListView分页的基类Fragment
 *
 */
public abstract class PageableFragment<ListItemData> extends BaseContentFragment {

    protected RefreshLayout refreshLayout;
    protected ListView listView;
    protected ListEmptyView emptyView;
    protected ListAdapterEx adapter;
    /**
     * Keys are page numbers from 1; getAllItems reads the values in ascending key order.
     */
    protected SparseArray<List<ListItemData>> pageData;
    protected boolean refreshing;
    protected boolean endReached;
    private int pageIndex;

    @Override
    public void initViews() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pagelist, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listview);
        emptyView = (ListEmptyView) view.findViewById(R.id.empty_layout);
        listView.setEmptyView(emptyView);
        pageData = new SparseArray<>();
        initList();
        setRefreshMode(true);
        return view;
    }

    /**
     * Only records the mode and rewinds pageIndex to 0; nothing is fetched here.
     */
    protected void setRefreshMode(boolean refresh) {
        refreshing = refresh;
        if (refresh) {
            pageIndex = 0;
        }
    }

    protected void initList() {
        refreshLayout.setLoadListener(new RefreshLayout.LoadListener() {
            @Override
            public void onLoad(boolean refresh) {
                setRefreshMode(refresh);
            }
        });
        adapter = createAdapter();
        // On older Android versions a footer can only be added after setAdapter if one was present
        // when the adapter was set; adding it first and removing it afterwards meets that and
        // leaves the list without a footer.
        listView.addFooterView(refreshLayout.getFooterView());
        listView.setAdapter(adapter);
        listView.removeFooterView(refreshLayout.getFooterView());
    }

    protected abstract ListAdapterEx createAdapter();

    public List<ListItemData> getAllItems() {
        List<ListItemData> result = new ArrayList<>();
        // SparseArray returns values in ascending key order, so the items of page 1 come before
        // those of page 2.
        for (int i = 0; i < pageData.size(); i++) {
            result.addAll(pageData.valueAt(i));
        }
        return result;
    }

    protected void refreshAdapter() {
        adapter.setItems(getAllItems());
        adapter.notifyDataSetChanged();
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyText(emptyMessage());
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void onDataLoaded(List<ListItemData> data) {
        refreshLayout.setRefreshing(false);
        // A null page counts as a network error and leaves pageData unchanged.
        if (data == null) {
            showError(1);
        } else {
            // A refresh drops all pages and stores this one as page 1, while a load-more stores it
            // under the next number. Example: a refresh and then two load-mores give pages 1, 2
            // and 3.
            if (refreshing) {
                pageData.clear();
                pageIndex = 1;
            } else {
                pageIndex++;
            }
            pageData.put(pageIndex, data);
            refreshAdapter();
            // showError(0) also runs after success; it sets the empty view's text to
            // emptyMessage() and hides the progress.
            showError(0);
        }
    }

    public void onLoadFinished(boolean _endReached) {
        endReached = _endReached;
        // The flag goes straight to setLoadMoreEnabled, and the load-more indicator is stopped
        // either way.
        refreshLayout.setLoadMoreEnabled(endReached);
        refreshLayout.setLoadingMore(false);
    }

    public void showError(int from) {
        // Returns early once isDestroyed_() is true, so the views are not touched.
        if (isDestroyed_()) {
            return;
        }

        String errorMsg = errorMessage(from);
        hideProgress();
        emptyView.setEmptyText(errorMsg);
        this.refreshLayout.setRefreshing(false);
        emptyView.setState(1);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    protected String emptyMessage() {
        return "暂时没有内容哦";
    }

    /**
     * 1 gives the network error text; every other value falls back to emptyMessage().
     */
    protected String errorMessage(int from) {
        if (from == 1) {
            return "网络异常，请稍后重试";
        }
        if (from == 1) {
            return "无网络，打开网络后重试";
        }
        return emptyMessage();
    }
}
