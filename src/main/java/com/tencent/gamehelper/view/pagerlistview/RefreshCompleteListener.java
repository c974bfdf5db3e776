package com.tencent.gamehelper.view.pagerlistview;

/** Told when a PageListView refresh has loaded its first page. */
public interface RefreshCompleteListener {
    void onRefreshComplete();
}
