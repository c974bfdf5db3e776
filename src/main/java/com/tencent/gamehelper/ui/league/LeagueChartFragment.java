/*
 * Shows a league's match chart in a paged list with pull-to-refresh and a loading/error state
 * panel. onCreateView reads the league id from the "menu_item" argument before initViews runs,
 * because the ChartAdapter is built with that id. A tap on a match's main content either joins its
 * live chat groups or posts a page-change event. netListener switches the state panel and shows a
 * tip only after a pull-to-refresh.
 */
package com.tencent.gamehelper.ui.league;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.ui.chat.LiveChatFragment;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.league.leaguemodel.MatchItem;
import com.tencent.gamehelper.ui.league.leaguemodel.MenuInfo;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.pagerlistview.PageListView;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;

import org.json.JSONObject;

@Deprecated
public class LeagueChartFragment extends LeagueContentFragment implements View.OnClickListener {
    private int leagueId;
    private PageListView listView;
    private ChartAdapter adapter;
    private TextView tipsText;
    private SwipeRefreshLayout refreshLayout;
    private StatePanel statePanel;
    private boolean refreshing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_league_chart, container, false);

        // Must run before initViews, because the adapter takes leagueId when it is built; leagueId
        // stays 0 if no menu item was passed.
        loadLeagueId();
        initViews(view);
        return view;
    }

    private void loadLeagueId() {
        // Requires arguments to be set. A missing "menu_item" entry leaves leagueId unchanged.
        MenuInfo menuItem = (MenuInfo) getArguments().getSerializable("menu_item");
        if (menuItem != null) {
            leagueId = (int) menuItem.leagueId;
        }
    }

    private void initViews(View view) {

        // The view is null when the error retry runs after the view is gone, and then nothing is
        // rebuilt.
        if (view == null) {
            return;
        }

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(refreshListener);

        listView = (PageListView) view.findViewById(R.id.league_chart_listview);
        tipsText = (TextView) view.findViewById(R.id.tv_refresh_tips);
        listView.setActivity(getActivity());
        listView.setNetCallback(netListener);
        adapter = new ChartAdapter(getActivity(), leagueId);
        adapter.setClickListener(this);
        listView.setPageAdapter(adapter);

        // 自定义 layout_padding_bottom
        LinearLayout tipsLayout = (LinearLayout) view.findViewById(R.id.tips_layout);
        // Pads the bottom of the tips area by the league_main_content_height dimension, read
        // through GameConfig's context.
        int bottomHeight = GameConfig.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.league_main_content_height);
        tipsLayout.setPadding(0, 0, 0, bottomHeight);
        statePanel = new StatePanel(getActivity(), tipsLayout, refreshLayout);
        statePanel.showLoading();
    }

    @Override
    public void onClick(View v) {
        // Only a row's main content view is handled, and it must carry its MatchItem as the tag.
        if (v.getId() == R.id.league_chart_main_content) {
            Object object = v.getTag();
            if (object != null && object instanceof MatchItem) {
                MatchItem match = (MatchItem) object;
                // liveStatus 1 joins the match's video and image chat groups as the current role,
                // but only if checkRoleBound passes for the current game. liveStatus 0 sends
                // ON_LEAGUE_PAGE_CHANGE with data 6. Other values do nothing.
                if (match.liveStatus == 1) {
                    if (RoleBindAlertActivity.checkRoleBound(AccountMgr.getInstance().getCurrentGameInfo().f_gameId, getActivity())) {
                        Role role = AccountMgr.getInstance().getCurrentRole();
                        LiveChatFragment.joinLiveGroup(getContext(), new Intent(), match.videoGroupId, match.imageGroupId, role.f_roleId, "0");
                    }
                } else if (match.liveStatus == 0) {
                    EventCenter.getInstance().sendEventWithData(EventId.ON_LEAGUE_PAGE_CHANGE, 6);
                }
            }
        }
    }

    @Override
    public View getListView() {
        // Looked up from the current view on each call, so this returns null before onCreateView
        // and after the view is destroyed.
        return getView() == null ? null : getView().findViewById(R.id.league_chart_listview);
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            //下拉刷新
            refreshing = true;
            listView.refresh(new PageLoadCallback() {
                @Override
                public void onLoadFinished() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    };

    private NetSceneCallback netListener = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseObj, Object extra) {
            // Success needs both flag and errCode to be 0. Otherwise the error panel's retry runs
            // initViews again on the current view, which builds a new adapter.
            if (flag == 0 && errCode == 0) {
                statePanel.showContent();
                if (refreshing) {
                    showRefreshTip(tipsText, "(づ￣ 3￣)づ已刷新！");
                }
            } else {
                statePanel.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initViews(getView());
                    }
                });
                if (refreshing) {
                    showRefreshTip(tipsText, "" + errMsg);
                }
            }
            // Cleared after every response, so later paged loads show no tip.
            refreshing = false;
        }
    };
}
