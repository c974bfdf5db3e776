/*
 * Base adapter for paged lists with two refresh hooks: refreshData begins a pull-to-refresh
 * reload, and finishRefresh runs after that load completes.
 */
package com.tencent.gamehelper.ui.common;

import android.content.Context;

import com.tencent.gamehelper.view.pagerlistview.PagerListAdapter2;

public abstract class BaseListAdapter<T> extends PagerListAdapter2<T> {
    public BaseListAdapter(Context context) {
        super(context);
    }

    protected abstract void refreshData();

    protected abstract void finishRefresh();
}
