/*
 * Interface of a list container: its ViewGroup, header and footer views, refresh and load-more
 * switches, adapter, a reload call, and a gesture listener.
 */
package com.tencent.dslist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public interface PageHost {
  ViewGroup getContainer();

  void setHeaderView(View view);

  View getHeaderView();

  void setFooterView(View view);

  void setLoadMoreEnabled(boolean enabled);

  void setRefreshEnabled2(boolean enabled);

  void setAdapter3(BaseAdapter adapter);

  void reloadData();

  void setListener(PageHostListener listener);

  interface PageHostListener {
    void onRefresh();

    void onLoadMore();
  }
}
