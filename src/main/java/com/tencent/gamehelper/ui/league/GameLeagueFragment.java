/*
 * Lists leagues in a paged list with pull-to-refresh, a loading/error state panel and a short
 * drop-in tip after a refresh. initViews wires the list to its adapter and the network callback,
 * and netListener switches the state panel. Tapping a row or one of the adapter's buttons opens
 * LeagueActivity with the LeagueItem, a button id and the title. The refreshing flag is shared:
 * the refresh listener sets it, and netListener reads it to decide whether to show a success or
 * error tip, then clears it.
 */
package com.tencent.gamehelper.ui.league;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.league.leaguemodel.LeagueItem;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.view.pagerlistview.PageListView;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;

import org.json.JSONObject;

public class GameLeagueFragment extends BaseContentFragment implements View.OnClickListener {
    private PageListView listView;
    private LeagueAdapter adapter;
    private TextView tipsText;
    private SwipeRefreshLayout refreshLayout;
    private StatePanel statePanel;
    private boolean refreshing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_league_list, null);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Left empty; initViews(View), called from onCreateView, sets up the views instead.
     */
    @Override
    public void initViews() {

    }

    /**
     * Builds a new adapter and state panel on each call and shows the loading state again. It also
     * serves as the error panel's retry action, which passes getView().
     */
    public void initViews(View view) {
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("全年赛事");

        listView = (PageListView) view.findViewById(R.id.league_info_listview);
        listView.setActivity(getActivity());
        adapter = new LeagueAdapter(getActivity());
        adapter.setClickListener(this);
        listView.setPageAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setNetCallback(netListener);

        tipsText = (TextView) view.findViewById(R.id.tv_refresh_tips);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(refreshListener);

        view.findViewById(R.id.back).setOnClickListener(this);

        //tips_layout
        LinearLayout tipsLayout = (LinearLayout) view.findViewById(R.id.tips_layout);
        statePanel = new StatePanel(getActivity(), tipsLayout, refreshLayout);
        statePanel.showLoading();
    }

    /**
     * For a row tap, the button id comes from the item's own buttonId field, while onClick uses
     * the tapped view's id.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
            LeagueItem item = (LeagueItem) adapter.getItem(position);
            Intent i = new Intent(getActivity(), LeagueActivity.class);
            i.putExtra("league_item", item);
            i.putExtra("button_id", item.buttonId);
            i.putExtra("league_title", item.title);
            startActivity(i);
        }
    };

    /**
     * Views tagged with a LeagueItem are item buttons, and their view id is sent as button_id.
     * Among other views, only the back id is handled, by finishing the activity.
     */
    @Override
    public void onClick(View v) {

        Object object = v.getTag();
        if (object != null && object instanceof LeagueItem) {
            LeagueItem item = (LeagueItem) object;
            int buttonId = v.getId();
            Intent intent = new Intent(getActivity(), LeagueActivity.class);
            intent.putExtra("league_item", item);
            intent.putExtra("button_id", buttonId);
            intent.putExtra("league_title", item.title);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.back) {
            getActivity().finish();
        }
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

    /**
     * Shows the text in tv and drops it in over 500ms. The out animation's 1500ms start offset
     * holds it in place, then it slides out over 500ms and is hidden, about 2.5s in all. Returns
     * early once the fragment is detached, because getActivity() is then null.
     */
    protected void showTip(final TextView tv, final String text) {
        if (getActivity() == null) {
            return;
        }

        tv.setVisibility(View.VISIBLE);
        tv.setText(text);

        Animation inAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.anim_drop_in_from_top);
        inAnimation.setDuration(500);

        final Animation outAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.anim_drop_out_over_top);
        outAnimation.setDuration(500);
        outAnimation.setStartOffset(1500);

        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv.setVisibility(View.GONE);
            }
        });

        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chaining the animations here makes the 1500ms offset count from the end of the
                // drop-in rather than from the first call.
                tv.startAnimation(outAnimation);
            }
        });

        tv.startAnimation(inAnimation);
    }

    //全年赛事列表NetListener
    private NetSceneCallback netListener = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject responseObj, Object extra) {
            // Success needs both flag and errCode to be 0; any other pair shows the error panel.
            if (flag == 0 && errCode == 0) {
                statePanel.showContent();
                if (refreshing) {
                    showTip(tipsText, "(づ￣ 3￣)づ已刷新！");
                }
            } else {
                statePanel.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initViews(getView());
                    }
                });
                if (refreshing) {
                    // Prefixing an empty string turns a null errMsg into the text "null".
                    showTip(tipsText, "" + errMsg);
                }
            }
            // Cleared after every response, so later page loads that were not started by a pull
            // show no tip.
            refreshing = false;
        }
    };
}
