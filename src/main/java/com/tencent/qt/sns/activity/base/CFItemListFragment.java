/*
 * Wires a paged list fragment's load lifecycle to a loading indicator and an error action on its
 * list view. The list view `dsListView` is cast to `ActionListener` to show, hide and attach
 * actions, and to `SwipeRefreshBaseAdapterView` for the footer spinner, so it must implement both.
 * The flow runs in this order: `onPrepare` shows the indicator, `requestData` fetches, then
 * `onDataLoaded` or `onError` hides it. The error action's click repeats `onPrepare` and then
 * `requestData(true)`.
 */
package com.tencent.qt.sns.activity.base;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.NetworkUtil;
import com.tencent.dslist.BaseItemListFragment;
import com.tencent.dslist.PageResult;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.ui.swiperefresh.ActionListener;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseAdapterView;
import com.tencent.qt.sns.ui.common.util.ToastUtils;

public class CFItemListFragment extends BaseItemListFragment {

    /**
     * Reuses a view with id `empty_container_view` if the root already has one. Otherwise it
     * inflates the default empty layout unattached, with the header view passed only as the parent
     * for layout parameters.
     */
    @Override
    protected View getFooterView(View root) {
        View view = root.findViewById(R.id.empty_container_view);

        if (null == view) {
            view = LayoutInflater.from(getHostContext())
                    .inflate(R.layout.layout_cf_default_empty_view, (ViewGroup) this.dsListView.getHeaderView(), false);
        }

        return view;
    }

    @Override
    protected void onViewReady(View rootView) {
        super.onViewReady(rootView);
    }

    @Override
    protected void onPrepare() {
        ((ActionListener)(this.dsListView)).onShow2();
    }

    @Override
    protected void onError(int error, String message) {
        // Hides the indicator before adding the action, so the message and its click target
        // replace the spinner rather than stacking on it.
        ActionListener listener = ((ActionListener)this.dsListView);
        listener.onHide();
        listener.addAction(message, null, new SafeClickListener() {
            // Shows the indicator again first, so a retry looks like a fresh load, then forces a
            // refresh.
            @Override
            protected void onClicked(View v) {
                CFItemListFragment.this.onPrepare();
                CFItemListFragment.this.requestData(true);
            }
        });
    }

    @Override
    protected void onDataLoaded(boolean needRefresh, @NonNull PageResult data) {
        super.onDataLoaded(needRefresh, data);

        // The indicator is hidden only when the list has items (an empty list shows onError's action).
        if (!getListAdapter().checkEmpty()) {
            ((ActionListener)this.dsListView).onHide();
        }

        ((SwipeRefreshBaseAdapterView) this.dsListView).setFooterLoading(data.hasMore);
    }

    @Override
    protected boolean isActivityGone() {
        return isUnavailable();
    }

    /**
     * Being offline only adds a network toast. The request is still passed to super either way, so
     * failures still arrive through `onError`.
     */
    @Override
    protected void requestData(boolean needRefresh) {
        if (!NetworkUtil.isNetworkAvailable(getHostContext())) {
            ToastUtils.showNetworkError(getHostContext());
        }
        super.requestData(needRefresh);
    }
}
