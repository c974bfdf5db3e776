/*
 * Shows a lottery rank list with the user's own rank in a header row, backed by a RankDataLoader
 * kept for the fragment's lifetime. onLayoutInflated builds the header and wires pull-to-refresh
 * and load-more to requestData. It then shows any result already in the loader and requests page
 * 1. requestData allows one request at a time through the loading flag, and its callback renders
 * the result via showRankData and recomputes hasMore. A scroll listener fades in a back-to-top
 * button once the list is scrolled far enough.
 */
package com.tencent.qt.sns.lottery.rank;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.component.base.CFFragment;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Role;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.alg.util.ViewAlphaUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseView;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;
import com.tencent.qt.sns.utils.ViewVisibilityUtils;
import com.tencent.qt.sns.zone.GameRole;

import java.util.List;

public class RichRankFragment extends CFFragment {
    @BindView(R.id.listview)
    SwipeRefreshListView mListView;

    /**
     * Header showing the user's own rank; created in onLayoutInflated and hidden until a game role
     * is set.
     */
    protected MyRankLayout rankLayout;

    protected RankDataAdapter adapter = new RankDataAdapter();

    private RankDataLoader loader = new RankDataLoader();

    /**
     * True while a request is in flight; it blocks both refresh and load-more until the callback
     * runs.
     */
    private boolean loading = false;

    private GameRole gameRole;
    private UserMobileZoneContextEx userZoneContext;

    @BindView(R.id.iv_cursor)
    ImageView ivCursor;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lottery_rich_rank;
    }

    @Override
    protected void onContentViewCreated(View rootView) {
        ButterKnife.bind(this, rootView);
    }


    /**
     * May run before or after the layout is inflated; the header's visibility follows whether a
     * role is present, and onLayoutInflated checks gameRole again to cover the earlier case.
     */
    public void setGameRole(GameRole gameRole) {
        this.gameRole = gameRole;
        userZoneContext = null;
        if (gameRole != null) {
            userZoneContext = gameRole.buildEx();
        }
        if (rankLayout != null) {
            if (gameRole != null) {
                rankLayout.showContent();
            } else {
                rankLayout.hideContent();
            }
        }
    }

    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();

        mListView.getListView().setDivider(getResources().getDrawable(R.color.lottery_divider_color));
        mListView.getListView().setDividerHeight(DisplayUtils.dp2px(getContext(), 0.5f));

        rankLayout = new MyRankLayout(mListView.getContext());
        rankLayout.hideContent();
        rankLayout.setBottomRankDesc("每周二23:59清空排名，根据排名角色大区发放CF点奖励");
        mListView.addHeaderView2(rankLayout);
        if (gameRole != null && rankLayout != null) {
            rankLayout.showContent();
        }

        adapter.setActivity(getActivity());
        mListView.setAdapter2(adapter);
        mListView.setListener(new SwipeRefreshBaseView.RefreshLoadListener() {
            @Override
            public void onRefresh2(SwipeRefreshBaseView view) {
                requestData(false);
            }

            @Override
            public void onLoadMore(SwipeRefreshBaseView view) {
                requestData(true);
            }

            @Override
            public boolean canLoadMore(SwipeRefreshBaseView view) {
                return hasMore;
            }
        });
        mListView.setScrollListener(scrollListener);

        ivCursor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListView != null) {
                    mListView.getListView().smoothScrollToPosition(0);
                }
            }
        });

        // A loader kept across view re-creation may already hold data, which is shown at once
        // before the fresh request returns.
        RankResult result = loader.getResult();
        if (result != null && (result.items != null && result.items.size() > 0)) {
            showRankData(result);
        }

        requestData(false);  //自动加载第一页
    }

    /**
     * Fades the back-to-top button in over items 10 to 15. At firstVisibleItem 12, alpha is
     * (12-10)/5 = 0.4; scrolling back to 8 gives 1-(10-8)/5 = 0.6. Recalculation stops once alpha
     * reaches 1 above the threshold or 0 below it, and the button is shown only above alpha 0.1.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        private float threshold = 10f;//滚动超过多少个item以后开始显示回到顶部按钮
        private float range = 5f;//alpha的变化范围
        private float alpha = 0f;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) { }


        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (ivCursor != null) {
                if (firstVisibleItem >= threshold) {
                    if (alpha != 1f) {
                        alpha = (firstVisibleItem - threshold) / range;
                        if(alpha > 1){
                            alpha =  1;
                        }
                        ViewAlphaUtils.setAlpha(ivCursor, alpha);
                    }
                } else {
                    if (alpha != 0f) {
                        alpha = 1f - (threshold - firstVisibleItem) / range;
                        if(alpha < 0){
                            alpha =  0;
                        }
                        ViewAlphaUtils.setAlpha(ivCursor, alpha);
                    }
                }
                if(alpha > 0.1f){
                    ivCursor.setVisibility(View.VISIBLE);
                }else{
                    ivCursor.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * A null result empties the adapter and binds a null own-rank entry to the header.
     */
    private void showRankData(RankResult result) {
        mListView.onHide();
        if (adapter != null) {
            if (result != null) {
                TLog.v("RichRankFragment", "setData:" + ((result.items != null) ? result.items.size() : 0));
                adapter.setItems(result.items);
            } else {
                TLog.v("RichRankFragment", "setData: null ");
                adapter.setItems((List<RankEntry>) null);
            }
        }
        if (rankLayout != null) {
            if (result != null) {
                updateRankInfo(result);
                rankLayout.bindUserRank(result.myItem, userZoneContext);
            } else {
                rankLayout.bindUserRank(null, userZoneContext);
            }
        }
    }

    /**
     * The status flag from the server toggles the award column and picks which rule text appears
     * under the header.
     */
    protected void updateRankInfo(RankResult result) {
        if (adapter != null) {
            adapter.setCfAwardVisible(result.success);
        }
        if (result.success) {
            rankLayout.setBottomRankDesc("每周二23:59清空排名,根据排名角色大区发放CF奖励");
        } else {
            rankLayout.setBottomRankDesc("每周二23:59清空排名");
        }

        ViewVisibilityUtils.setViewVisibility(true , rankLayout);
    }

    /**
     * Rank type sent to the server as the type parameter; a subclass can override it to show
     * another list.
     */
    protected int getRankType() {
        return 1;
    }
    
    /**
     * Load-more is offered only when the loader has a next page and the adapter shows more than 10
     * rows; recomputed after each response.
     */
    private boolean hasMore = false;

    /**
     * The name sent with the query comes from the set game role, or else from RoleManager's main
     * role for the fixed game id; the header avatar comes from the user's own contact.
     */
    private void requestData(final boolean loadMore) {
        if (loading) return;

        loading = true;
        String currentName = "";
        String currentImageUrl = "";
        if (gameRole == null) {
            Role role = RoleManager.getInstance().getMainRoleByGameId(10011);
            if (role != null) {
                currentName = role.f_roleName;
            }
        } else {
            currentName = gameRole.buildEx().userName;
        }
        AppContact appContact = AppContactManager.getInstance().getMySelfContact();
        if (appContact != null) {
            currentImageUrl = appContact.f_avatar;
        }
        rankLayout.setHeadIcon(currentImageUrl);

        loader.requestPage(loadMore, getRankType(), currentName, new RankDataLoader.OnRankLoadedListener() {
            @Override
            public void onResult(boolean success, boolean loadFromLocal, RankResult result) {
                // A destroyed fragment ignores the result and leaves loading set.
                if (isDestroyed_()) {
                    return;
                }
                loading = false;

                if (success && result != null) {
                    if (!loadFromLocal) {
                        showRankData(result);
                    } else {
                        showRankData(result);
                    }
                } else {
                    // A failure replaces the view only for a fresh network first page, so a failed
                    // load-more or a cached response keeps what is already shown.
                    if (!loadFromLocal && !loadMore) {
                        showRankData(result);
                    }
                }
                clearChildFragmentManager();
            }
        });
    }

    /**
     * Recomputes hasMore and stops the refresh indicator; any exception is printed and ignored.
     */
    private void clearChildFragmentManager() {
        try {
            hasMore = loader.canLoadMore() && adapter.getCount() > 10;
            mListView.setRefreshing(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
