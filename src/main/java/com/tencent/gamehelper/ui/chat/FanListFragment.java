/*
 * Shows a paged list of fans for a group in a `PageListView`, with swipe-to-refresh and a
 * `StatePanel` that switches between loading, error and content. The `GROUP_ID` and `LIST_TYPE`
 * arguments are read first and passed to `FanListAdapter`. `PageListView` reports each network
 * completion through `netCallback`, which updates the panel on the UI thread. The error view's
 * retry rebuilds everything through `initViews`. Tapping a real fan row opens that user's home
 * page.
 */
package com.tencent.gamehelper.ui.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.ui.adapter.FanListAdapter;
import com.tencent.gamehelper.ui.chat.liveroom.livemodel.FanItem;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;
import com.tencent.gamehelper.view.pagerlistview.PageListView;
import com.tencent.gamehelper.view.pagerlistview.RefreshCompleteListener;

import org.json.JSONObject;

public class FanListFragment extends BaseFragment {

    private PageListView listView;
    private SwipeRefreshLayout refreshLayout;
    private StatePanel tipsHelper;
    private FanListAdapter adapter;
    /**
     * Defaults to 1 when absent. Value 1 hides the bottom tip, and the value is also passed to the
     * adapter.
     */
    private int listType;
    private long groupId;

    /**
     * The result may arrive off the UI thread, so the panel is updated through `runOnUiThread`. It
     * is skipped when the fragment is no longer attached to an activity.
     */
    private NetEndCallback netCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(final int errCode, final int errSubCode, String errMsg, JSONObject jsonData, Object userData) {
            if(getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (errCode == 0 && errSubCode == 0) {
                            tipsHelper.showContent();
                        } else {
                            tipsHelper.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Retry re-runs `initViews` on the current root view, which
                                    // creates a new adapter and `StatePanel` and shows loading
                                    // again.
                                    initViews(getView());
                                }
                            });
                        }
                    }
                });
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fan_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before `initViews`, because the adapter is built from `groupId`
        // and `listType`. The fragment therefore needs an arguments bundle.
        readArguments();
        initViews(view);
    }

    private void readArguments() {
        groupId = getArguments().getLong("GROUP_ID", 0);
        listType = getArguments().getInt("LIST_TYPE", 1);
    }

    private void initViews(View view) {
        View content = view.findViewById(R.id.content);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(refreshListener);
        listView = (PageListView) view.findViewById(R.id.fan_listview);
        listView.setActivity(getActivity());
        listView.setNetCallback(netCallback);
        listView.setOnItemClickListener(itemClickListener);
        adapter = new FanListAdapter(getActivity(), groupId, listType);
        listView.setPageAdapter(adapter);
        View tips = view.findViewById(R.id.bottom_tip);
        if(listType == 1) {
            tips.setVisibility(View.GONE);
        } else {
            tips.setVisibility(View.VISIBLE);
        }
        tipsHelper = new StatePanel(getActivity(), (LinearLayout) view.findViewById(R.id.tips_layout), content);
        // Loading stays visible until `netCallback` reports the first result.
        tipsHelper.showLoading();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(adapter != null) {
                Object obj = adapter.getItem(position);
                if(obj instanceof FanItem) {
                    FanItem item = (FanItem) obj;
                    // Loading placeholder rows carry no user, so clicks on them are ignored.
                    if(item.isLoadingItem) {
                        return;
                    }
                    HomePageActivity.start(getActivity(), ((FanItem) obj).f_userId);
                }
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is turned off only when `PageListView` signals that its refresh
            // finished.
            listView.refresh(new RefreshCompleteListener() {
                @Override
                public void onRefreshComplete() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    };
}
