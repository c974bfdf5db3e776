/*
 * Abstract base that links a PageHost, found by a fixed view id, to a subclass's adapter, header
 * views and refresh/load-more hooks. onViewReady keeps the root view, adds the optional view and
 * the header views, routes pull events to onRefresh and onLoadMore, and only then creates and sets
 * the adapter. As a result, createHeaderViews always runs before createAdapter.
 */
package com.tencent.dslist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.resource.R;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseListFragment
        extends SmartLoadFragment
{
    protected View listContainer;
    protected PageHost dsListView;
    protected BaseAdapter adapter;

    protected Context getHostContext()
    {
        // The support Fragment returns null here when not attached, so callers get no context
        // after detach.
        return getContext();
    }

    @Override
    protected void onLazyLoad()
    {
    }

    @Override
    protected void onViewReady(View view)
    {
        listContainer = view;
        dsListView = (PageHost) view.findViewById(R.id._list_view_);
        addFooter(view);
        addHeaders();
        dsListView.setListener(new PageHost.PageHostListener()
        {
            @Override
            public void onRefresh()
            {
                BaseListFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore()
            {
                BaseListFragment.this.onLoadMore();
            }
        });
        adapter = createAdapter();
        dsListView.setAdapter3(adapter);
    }

    protected final void addFooter(View view)
    {
        // The view returned by getFooterView is passed to PageHost.setHeaderView.
        View footerView = getFooterView(view);
        if (footerView != null)
        {
            dsListView.setHeaderView(footerView);
        }
    }

    protected View getFooterView(View view)
    {
        return null;
    }

    protected void addHeaders()
    {
        // Entries with a null view are skipped; the rest are passed to setFooterView in the map's
        // insertion order.
        LinkedHashMap<String, View> viewLinkedHashMap = createHeaderViews(dsListView.getContainer());
        if (viewLinkedHashMap != null)
        {
            for (Map.Entry<String, View> headerEntry : viewLinkedHashMap.entrySet())
            {
                if (headerEntry.getValue() != null)
                {
                    dsListView.setFooterView(headerEntry.getValue());
                }
            }
        }
    }

    @NonNull
    protected LinkedHashMap<String, View> createHeaderViews(ViewGroup container)
    {
        return new LinkedHashMap<>();
    }

    protected void onRefresh()
    {
    }

    protected void onLoadMore()
    {
    }

    public void refresh()
    {
        // Only redraws the current rows without reloading data; it does nothing before onViewReady
        // has created the adapter.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract BaseAdapter createAdapter();

    @Override
    protected abstract int getLayoutResId();
}
