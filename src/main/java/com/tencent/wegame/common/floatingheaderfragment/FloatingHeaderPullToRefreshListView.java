/*
 * Adapts the floating-header pull-to-refresh list to the PageHost interface. The view itself
 * serves as the header view and its inner ListView as the container. Pull-down and pull-up are
 * routed to the listener's refresh and load-more, and each direction is switched on or off through
 * PullModeHelper without touching the other.
 */
package com.tencent.wegame.common.floatingheaderfragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.floating_header.FloatingHeaderPullRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.dslist.PageHost;

public class FloatingHeaderPullToRefreshListView extends FloatingHeaderPullRefreshListView implements PageHost {
    public FloatingHeaderPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public ViewGroup getContainer() {
        return getRefreshableView();
    }

    @Override
    public void setAdapter3(BaseAdapter adapter) {
        setAdapter(adapter);
    }

    @Override
    public void setListener(final PageHostListener listener) {
        // Replaces any refresh listener set before; with a null listener both pulls do nothing.
        setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        });
    }

    @Override
    public void setRefreshEnabled2(boolean pull) {
        // Changes only the start direction and keeps the end direction as it is; for example, BOTH
        // with false becomes PULL_FROM_END.
        setMode(PullModeHelper.withPullFromStart(getMode(), pull));
    }

    @Override
    public void setLoadMoreEnabled(boolean pull) {
        // Changes only the end direction; for example, PULL_FROM_START with true becomes BOTH.
        setMode(PullModeHelper.withPullFromEnd(getMode(), pull));
    }

    @Override
    public void setHeaderView(View headerView) {
        addHeaderView(headerView);
    }

    @Override
    public void setFooterView(View footerView) {
        getRefreshableView().addHeaderView(footerView);
    }

    @Override
    public void reloadData() {
        // Only ends the running refresh or load-more state through onRefreshComplete; the
        // adapter's data is not touched here.
        onRefreshComplete();
    }

}
