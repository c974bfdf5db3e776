/*
 * Receives a list page's loading state, each load's outcome, and each loaded PageResult with its
 * refresh flag, and builds the page view for its hosting fragment.
 */
package com.tencent.dslist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public interface ListViewCallback {
  void setLoading(boolean isLoading);

  void onLoadComplete(boolean isSuccess, int code, String msg);

  void onDataLoaded(boolean isRefresh, @NonNull PageResult result);

  View createView(@NonNull BaseItemListFragment host, @NonNull ViewGroup container, @NonNull Bundle arguments, @NonNull FragmentHeaderCfg headerCfg);
}
