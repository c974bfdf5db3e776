/*
 * Paged list of one chat group's contacts, wrapped in pull-to-refresh and a state panel that shows
 * loading, content or error. initViews reads the group id and title from the host activity's
 * intent, builds a PagedGroupContactAdapter for that group and starts in the loading state. Each
 * page response goes through netCallback, which shows the content on success or an error with a
 * retry that reloads the list.
 */
package com.tencent.gamehelper.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.ui.adapter.PagedGroupContactAdapter;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.view.pagerlistview.PageListView;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;

import org.json.JSONObject;

public class ChatRoomGridFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private PageListView listView;
    private PagedGroupContactAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout tipsView;
    private StatePanel tipsController;
    private long groupId;
    private View footerView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_room_grid_frgment_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // A missing GROUP_ID extra gives 0, which is passed to the adapter as is.
            groupId = intent.getLongExtra("GROUP_ID", 0);
            String title = intent.getStringExtra("TITLE");
            // The title is only applied when the host is a BaseActivity, as ChatRoomActivity is.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setTitle(title);
            }
        }

        footerView = view.findViewById(R.id.footer_view);
        footerView.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);
        listView = (PageListView) view.findViewById(R.id.chat_room_list_view);
        listView.setActivity(getActivity());
        listView.setNetCallback(netCallback);
        adapter = new PagedGroupContactAdapter(getActivity(), groupId);
        listView.setAdapter(adapter);

        tipsView = (LinearLayout) view.findViewById(R.id.tips_view);
        // The panel receives both the tips view and the refresh layout and stays in the loading
        // state until the first response arrives.
        tipsController = new StatePanel(getActivity(), tipsView, refreshLayout);
        tipsController.showLoading();
    }

    private NetSceneCallback netCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(final int errCode, final int flag, String msg, final JSONObject responseJson, Object reqData) {
            // Responses can arrive after detachment, when getActivity is null, and then no state
            // change happens.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both errCode and flag to be 0; any other pair shows the
                        // error with a retry.
                        if (errCode == 0 && flag == 0) {
                            tipsController.showContent();
                        } else {
                            tipsController.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry returns the panel to loading before reload, so the
                                    // next response switches it again.
                                    tipsController.showLoading();
                                    listView.reload();
                                }
                            });
                        }
                    }
                });
            }
        }
    };

    @Override
    public void onRefresh() {
        // A pull installs a callback that stops the spinner when the list's next page load
        // finishes, then reloads the list. Each pull replaces the previous callback.
        listView.setPageLoadCallback(new PageLoadCallback() {
            @Override
            public void onLoadFinished() {
                refreshLayout.setRefreshing(false);
            }
        });
        listView.reload();
    }
}
