/*
 * Adapts the swipe-refresh grid to the PageHost contract: the view itself serves as header view,
 * the inner grid is the container, and adapters pass straight through to setAdapter2. A PageHost
 * listener is wrapped in a RefreshLoadListener that forwards refresh and load-more events, so
 * setting it also starts the first refresh through the base class. Load-more is gated by a local
 * flag, and reloadData ends the refreshing state.
 */
package com.tencent.qt.sns.base.ui.swiperefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.dslist.PageHost;

public class DSPullRefreshGridView extends SwipeRefreshGridView implements PageHost {
	public DSPullRefreshGridView(@NonNull Context context) {
		super(context);
	}

	public DSPullRefreshGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public DSPullRefreshGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public View getHeaderView() {
		return this;
	}

	@Override
	public ViewGroup getContainer() {
		return getGridView();
	}

	@Override
	public void setAdapter3(BaseAdapter adapter) {
		setAdapter2(adapter);
	}

	/**
	 * Starts false, so scrolling to the end never calls onLoadMore until setLoadMoreEnabled(true).
	 */
	private boolean loadMoreEnabled = false;

	@Override
	public void setListener(final PageHost.PageHostListener listener) {
		setListener(new RefreshLoadListener() {
			@Override
			public void onRefresh2(SwipeRefreshBaseView view) {
				if (null != listener) {
					listener.onRefresh();
				}
			}

			@Override
			public void onLoadMore(SwipeRefreshBaseView view) {
				if (null != listener) {
					listener.onLoadMore();
				}
			}

			@Override
			public boolean canLoadMore(SwipeRefreshBaseView view) {
				return loadMoreEnabled;
			}
		});
	}

	@Override
	public void setRefreshEnabled2(boolean enable) {
		// Stops any running spinner first so it is not left showing once the pull gesture is
		// disabled.
		if (!enable) {
			refreshLayout.setRefreshing(false);
		}
		refreshLayout.setEnabled(enable);
	}

	@Override
	public void setLoadMoreEnabled(boolean enable) {
		loadMoreEnabled = enable;
	}

	@Override
	public void setHeaderView(View headerView) {
	}

	@Override
	public void setFooterView(View footerView) {
		getGridView().addHeaderView(footerView);
	}

	@Override
	public void reloadData() {
		// Clears the spinner, the shared refreshing flag and the loading footer, which lets the
		// next scroll to the end trigger load-more again.
		setRefreshing(false);
	}
}
