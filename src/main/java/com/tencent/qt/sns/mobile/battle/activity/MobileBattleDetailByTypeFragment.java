/*
 * Shows one game type's battle statistics for the current mobile game account, as a lazily loaded
 * tab. A single list header holds a summary section (cooperation or general), ladder info for the
 * ladder type, a section title and a placeholder for loading and error states, and per-mode rows
 * fill the list below it. On first load the arguments are parsed, the header views are built,
 * ladder info is requested only if it was not passed in, and then the per-type totals are fetched.
 * Server callbacks change views only through postIfAlive after an isDestroyed_ check. The
 * set-as-shown button sends this tab's type to the server and writes it to AppCacheManager, whose
 * change stream keeps the selected state of every live instance in step.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.floating_header.FloatingHeader;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderHost;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.common.AppCacheManager;
import com.tencent.common.navbar.TitleBar;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.common.util.StatUtil;
import com.tencent.component.base.CFLazyTabFragment;
import com.tencent.localdslist.DSFloatingHeaderPullToRefreshListView;
import com.tencent.protocol.cfm_game_proxy_protos.HistoryTotalMatchInfoByModeInfo;
import com.tencent.protocol.cfm_game_proxy_protos.game_type;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.base.CFPageHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.LadderMatchDetailInfoSerial;
import com.tencent.qt.sns.mobile.battle.proxy.MobileBattleUserGuildAndLadderProtocol;
import com.tencent.qt.sns.mobile.battle.proxy.MobileBattleUserHistoryTotalMatchInfoByTypeProtocol;
import com.tencent.qt.sns.mobile.battle.proxy.SetShowDataGameTypeProtocol;
import com.tencent.qt.sns.mobile.battle.section.CooperationStatsSection;
import com.tencent.qt.sns.mobile.battle.section.TypeStatsSection;
import com.tencent.qt.sns.mobile.battle.view.MobileUserLadderInfoView;
import com.tencent.qt.sns.ui.common.util.ToastUtils;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.ui.CommonUiCallback;
import com.tencent.wegame.common.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MobileBattleDetailByTypeFragment extends CFLazyTabFragment implements CommonUiCallback {
    /**
     * Filled by the binder in onContentViewCreated and null before that, so every method that
     * touches the list must run after binding.
     */
    @BindView(R.id.xListView)
    DSFloatingHeaderPullToRefreshListView mListView;

    private HistoryAdapter historyAdapter;
    private UserMobileZoneContextEx zoneContext;
    /**
     * The mode this tab shows, read from the arguments with -1 when absent. It picks the summary
     * section, whether ladder info is added, and the row layout in HistoryAdapter.
     */
    private int gameType;
    private LadderMatchDetailInfoSerial ladderMatchDetail;
    private MobileUserLadderInfoView ladderInfoView;
    private String accountId;
    /**
     * True only when the argument is 1, and a missing argument defaults to 1. Passed to both
     * sections to decide whether their set-as-shown button appears.
     */
    protected boolean selfOrFriend;
    /**
     * Height of the floating header supplied by the activity. It stays 0 when the activity
     * provides no header factory.
     */
    protected int headerHeight;
    /**
     * The game type the user has chosen to display. The section is drawn as selected when this
     * equals gameType.
     */
    private int showGameType;
    /**
     * Shared by both summary sections. It asks the server to make this tab's type the one shown,
     * with main game type 2 and sub type gameType.
     */
    View.OnClickListener setTypeClickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            showProgress("设置中...");
            StatUtil.report("mobile_battle_show_total_match_info_click");
            SetShowDataGameTypeProtocol.SetShowDataGameTypeParam param = new SetShowDataGameTypeProtocol.SetShowDataGameTypeParam();
            param.areaId = zoneContext.areaId;
            param.gameOpenid = zoneContext.gameOpenId;
            param.mainGameType = 2;
            param.subGameType = gameType;
            param.platType = zoneContext.platId;

            new SetShowDataGameTypeProtocol().execute(param, new SuccessCallback<ProtocolResult>() {
                @Override
                public void onSuccess(ProtocolResult value) {
                    if (!isDestroyed_()) {
                        // Writes to the cache only on an actual change, because the write is
                        // broadcast to the observer set up in initContent.
                        if (showGameType != gameType) {
                            showGameType = gameType;
                            // This write is what other open tabs observe, so they clear their own
                            // selected state. In this instance the observer sees an equal value
                            // and does nothing.
                            AppCacheManager.getInstance().putInt(AppCacheManager.normalizeKey("cfm_battle_set_game_type"), showGameType);
                        }
                        postIfAlive(new Runnable() {
                            public void run() {
                                hideProgress();
                                ToastUtils.showToast(getContext(), "设置成功", false);
                                updateSelectedState();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    postIfAlive(new Runnable() {
                        public void run() {
                            hideProgress();
                            // Progress is hidden on every failure, but the toast is shown only
                            // when the server returned a message.
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtils.showToast(getContext(), "设置失败", false);
                            }
                        }
                    });
                }
            });
        }
    };
    /**
     * Screen height minus the floating header and title bar, used as the placeholder height when
     * loading fails so the message fills the visible area. For example, 1920 − 400 − 150 = 1370
     * px. It stays 0 when the activity supplies no header.
     */
    private int contentHeight;

    /**
     * Packs the values that parseArguments reads, using the same keys. parseArguments looks for
     * them inside a nested bundle under "args", so the caller must place this bundle there.
     * Returns null if any put throws.
     */
    public static Bundle buildArguments(
            UserMobileZoneContextEx zoneContext,
            int gameType,
            LadderMatchDetailInfoSerial ladderMatchDetail,
            int isSelf,
            int userShowGameType) {
        Bundle bundle = null;
        try {
            bundle = new Bundle();
            bundle.putInt("game_type", gameType);
            bundle.putInt("self_or_friend", isSelf);
            bundle.putSerializable("user_ladder_info", ladderMatchDetail);
            bundle.putInt("userShowGameType", userShowGameType);
            BattleDisplayUtils.putMobileZoneContextEx(bundle, zoneContext);
        } catch (Exception e) {
            e.printStackTrace();
            bundle = null;
        }

        return bundle;
    }

    /**
     * accountId always comes from the current account, never from the arguments. Missing keys fall
     * back to defaults: gameType -1, self 1, and the escape type for showGameType. Any exception
     * is only printed, and the fields keep their earlier values.
     */
    protected void parseArguments(Bundle bundle) {
        if (bundle != null) {
            try {
                bundle = bundle.getBundle("args");
                accountId = CfAccountHelper.getInstance().getCfAccountUuid();

                if (bundle != null) {
                    zoneContext = BattleDisplayUtils.getMobileZoneContextEx(bundle);
                    gameType = bundle.getInt("game_type", -1);
                    ladderMatchDetail = (LadderMatchDetailInfoSerial) bundle.getSerializable("user_ladder_info");
                    int tmp = bundle.getInt("self_or_friend", 1);
                    if (tmp == 1) {
                        selfOrFriend = true;
                    }
                    showGameType = bundle.getInt("userShowGameType", game_type.GAME_TYPE_ESCAPE.getValue());
                    showGameType = bundle.getInt("userShowGameType", game_type.GAME_TYPE_ESCAPE.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onLoadContent(View contentView) {
        // Views must be inflated and bound before onLayoutInflated runs, because every step in it
        // uses mListView.
        View fragmentLayout = inflateContentStub(getLayoutResId());
        onContentViewCreated(fragmentLayout);

        onLayoutInflated();
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();
        parseArguments(getArguments());
        initContent();
        // Ladder info is fetched only when the caller did not supply it, while history is always
        // requested.
        if (ladderMatchDetail == null) {
            requestLadderInfo();
        }
        loadHistoryData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_floating_header_list_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Offset updates from this list reach the floating header only while this tab is visible
        // to the user.
        FloatingHeaderHost.Dispatcher.dispatchOffsetUpdatesEnabled(mListView, isVisibleToUser);
    }

    /**
     * Marks a section selected when the chosen display type equals this tab's type. Only the
     * section this tab actually shows is updated. For example, with gameType and showGameType both
     * set to the cooperation value, the cooperation section is marked shown. It needs both
     * sections to exist, which initContent guarantees.
     */
    private void updateSelectedState() {
        boolean selected = false;
        if (showGameType == gameType) {
            selected = true;
        }
        if (gameType == game_type.GAME_TYPE_COOPERATION_COMBAT.getValue()) {
            cooperationStatsView.setShown(selected);
        } else {
            modeStatsView.setShown(selected);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops the cache observer from reaching views that no longer exist once
        // the view is torn down.
        super.onDestroyView();

        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    Disposable subscription;

    /**
     * Order matters here. The header and scroll wiring also sets contentHeight, the sections must
     * exist before initHeaderViews calls createView on them, and the selected state is set before
     * the cache observer starts.
     */
    private void initContent() {
        super.onLayoutInflated();
        FloatingHeaderHost.Dispatcher.dispatchOffsetUpdatesEnabled(mListView, getUserVisibleHint());
        mListView.setRefreshEnabled(false);
        mListView.setLoadMoreEnabled(false);
        // Attaches the activity's pull-scroll listener and floating header, and computes
        // headerHeight and contentHeight.
        clearChildFragmentManager();
        modeStatsView = new TypeStatsSection(getContext(), setTypeClickListener);
        cooperationStatsView = new CooperationStatsSection(getContext(), setTypeClickListener);
        initHeaderViews();
        modeStatsView.setShowButton(selfOrFriend);
        cooperationStatsView.setShowButton(selfOrFriend);
        updateSelectedState();

        // Keep the selected state in sync when the shown game type is changed elsewhere
        subscription = AppCacheManager.getInstance()
                .observeChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<String, ?>>() {
                    @Override
                    public void accept(Pair<String, ?> r) throws Exception {
                        // Reacts only to the key written by setTypeClickListener. The cast assumes
                        // an integer is stored under that key.
                        if (!isDestroyed_() && "cfm_battle_set_game_type".equals(r.first)) {
                            int ugt = (int) r.second;
                            if (ugt != showGameType) {
                                showGameType = ugt;
                                updateSelectedState();
                            }
                        }
                    }
                });
    }

    @Override
    public void scrollToTop() {
        if (mListView.getRefreshableView() != null) {
            mListView.getRefreshableView().setSelection(0);
        }
    }

    /**
     * Puts list position 1 at height px below the top. A zero offset is applied only when the list
     * has not yet scrolled past its first position, so a list that is already scrolled is not
     * pulled back. For example, with height 0 and first visible 3 nothing happens, and with height
     * 0 and first visible 0 it calls setSelectionFromTop(1, 0).
     */
    public void scrollToOffset(int height) {
        DSFloatingHeaderPullToRefreshListView mListView = this.mListView;
        if (mListView != null && mListView.getRefreshableView() != null) {
            if (height != 0 || mListView.getRefreshableView().getFirstVisiblePosition() < 1) {
                mListView.getRefreshableView().setSelectionFromTop(1, height);
            }
        }
    }

    private View modeStatsHeaderView;
    private TypeStatsSection modeStatsView;
    private CooperationStatsSection cooperationStatsView;

    /**
     * The results are read lazily when the section calls these getters. For cooperation, the
     * pass-through rate and count are the win rate and total wins.
     */
    private void bindStatistics(final MobileBattleUserHistoryTotalMatchInfoByTypeProtocol.Result result) {
        // Only the section matching this tab's type gets stats, and the other section keeps none.
        if (gameType == game_type.GAME_TYPE_COOPERATION_COMBAT.getValue()) {
            cooperationStatsView.setStats(new CooperationStatsSection.CooperationStats() {
                @Override
                public float getPassThroughRate() {
                    return result.win_rate;
                }

                @Override
                public int getPassThroughNum() {
                    return result.total_win_num;
                }

                @Override
                public int getTopScore() {
                    return result.top_score;
                }

                @Override
                public int getAvgScore() {
                    return result.avg_score;
                }

                @Override
                public String getTitle() {
                    return result.game_type_title;
                }

                @Override
                public int getTotalMatchNum() {
                    return result.total_match_num;
                }
            });
        } else {
            // The general section takes kill count, K/D, headshot, win, knife and grenade rates
            // from the result as they are, with no scaling.
            modeStatsView.setStats(new TypeStatsSection.TypeStats() {
                @Override
                public int getTotalKillNum() {
                    return result.total_kill_num;
                }

                @Override
                public float getKd() {
                    return result.k_d;
                }

                @Override
                public float getHeadshotRate() {
                    return result.head_shoot;
                }

                @Override
                public float getWinRate() {
                    return result.win_rate;
                }

                @Override
                public float getKnifeKillRate() {
                    return result.knife_kill;
                }

                @Override
                public float getGrenadeKillRate() {
                    return result.grenade_kill;
                }

                @Override
                public String getTitle() {
                    return result.game_type_title;
                }

                @Override
                public int getTotalMatches() {
                    return result.total_match_num;
                }
            });
        }
    }

    /**
     * emptyView is the placeholder in which pageHelper draws loading, empty and error states.
     */
    private View cooperationHeaderView, emptyView, sectionTitleView;
    private CFPageHelper pageHelper;

    /**
     * Both section views are created even though at most one is added to the list, because
     * setContentVisible toggles all of them and needs each one to be non-null.
     */
    private void initHeaderViews() {
        ladderInfoView = new MobileUserLadderInfoView(getContext());
        if (ladderMatchDetail != null) {
            ladderInfoView.setLadderInfo(ladderMatchDetail);
        }
        sectionTitleView = createSectionTitle(getContext());

        emptyView = View.inflate(getContext(), R.layout.layout_cf_default_empty_view, null);
        emptyView.setBackgroundColor(getResources().getColor(R.color.common_color_12));
        pageHelper = new CFPageHelper(emptyView, true);

        cooperationHeaderView = cooperationStatsView.createView(null, true);
        modeStatsHeaderView = modeStatsView.createView(null, true);
        setupListHeader();
    }

    /**
     * Builds one vertical container and adds it as the single list header, in this order: summary
     * section, ladder info (ladder type only), title, then placeholder. The header is added before
     * the adapter is set.
     */
    private void setupListHeader() {
        LinearLayout viewContainer = new LinearLayout(getContext());
        viewContainer.setOrientation(LinearLayout.VERTICAL);
        if (gameType == game_type.GAME_TYPE_COOPERATION_COMBAT.getValue()) {
            viewContainer.addView(cooperationHeaderView);
        } else {
            viewContainer.addView(modeStatsHeaderView);
            if (gameType == game_type.GAME_TYPE_LADDER_MATCH.getValue()) {
                viewContainer.addView(ladderInfoView);
            }
        }
        viewContainer.addView(sectionTitleView);
        // The placeholder spans the full width at 200 dp to start with, and showEmptyMessage later
        // changes its height.
        viewContainer.addView(emptyView, new LinearLayout.LayoutParams(-1, DisplayUtils.dip2px(getContext(), 200f)));
        mListView.addHeaderView(viewContainer);

        historyAdapter = new HistoryAdapter(getContext());
        mListView.setAdapter(historyAdapter);
    }

    /**
     * Toggles every content view, including ones not placed in the container, and leaves the
     * placeholder alone.
     */
    private void setContentVisible(boolean visible) {
        cooperationHeaderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        ladderInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        modeStatsHeaderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        sectionTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * With error true the content stays visible, the placeholder is 200 dp and uses error type 0.
     * With error false the content is hidden, the placeholder takes contentHeight and uses type 1.
     * An empty result calls this with true and a failed request calls it with false. Retry reloads
     * the history.
     */
    private void showEmptyMessage(boolean error, String message) {
        setContentVisible(error);
        // The layout params are changed in place, and the adapter notification below makes the
        // list lay out again at the new height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
        int errorType = 0;
        if (!error) {
            params.height = contentHeight;
            errorType = 1;
        } else {
            params.height = DisplayUtils.dip2px(getContext(), 200f);
        }
        pageHelper.showErrorWithRetry(errorType, message, new View.OnClickListener() {
            public void onClick(View v) {
                loadHistoryData();
            }
        });
        historyAdapter.notifyDataSetChanged();
    }

    private void hideEmptyMessage() {
        pageHelper.hide();
        historyAdapter.notifyDataSetChanged();
    }

    private View createSectionTitle(Context context) {
        View mobileSection = LayoutInflater.from(context).inflate(R.layout.layout_section_title_view, null);
        TextView mobileTitleView = (TextView) mobileSection.findViewById(R.id.section_title_view);
        mobileTitleView.setText("模式统计");
        return mobileSection;
    }

    /**
     * Shows loading and hides the content, then requests per-type totals for the current account.
     * On success the rows and stats are filled, and an empty list keeps the stats visible above a
     * short placeholder message. On failure the server message fills the screen with a retry.
     */
    private void loadHistoryData() {
        pageHelper.showDefaultLoading();
        setContentVisible(false);

        MobileBattleUserHistoryTotalMatchInfoByTypeProtocol.TotalMatchInfoByTypeParam param =
                new MobileBattleUserHistoryTotalMatchInfoByTypeProtocol.TotalMatchInfoByTypeParam();
        param.areaId = zoneContext.areaId;
        param.gameOpenid = zoneContext.gameOpenId;
        param.platType = zoneContext.platId;
        param.uuid = accountId;
        param.gameType = gameType;

        new MobileBattleUserHistoryTotalMatchInfoByTypeProtocol().execute(param, new SuccessCallback<MobileBattleUserHistoryTotalMatchInfoByTypeProtocol.Result>() {
            @Override
            public void onSuccess(final MobileBattleUserHistoryTotalMatchInfoByTypeProtocol.Result result) {
                if (!isDestroyed_()) {
                    postIfAlive(new Runnable() {
                        public void run() {
                            hideProgress();
                            // The adapter is filled and the stats are bound before the visibility
                            // decision, so both are ready when the content becomes visible.
                            historyAdapter.setItems(result.historyTotalMatchByTypeInfoList);
                            bindStatistics(result);
                            if (CollectionUtils.isEmpty(result.historyTotalMatchByTypeInfoList)) {
                                showEmptyMessage(true, "没有先关模式数据");
                            } else {
                                hideEmptyMessage();
                                setContentVisible(true);
                                pageHelper.hide();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errCode, final String errMsg) {
                if (!isDestroyed_()) {
                    postIfAlive(new Runnable() {
                        public void run() {
                            hideProgress();
                            showEmptyMessage(false, errMsg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests the account's ladder details. The converted result is stored even if the fragment
     * is gone, but the view is updated only while it is alive. A failure is ignored, and the
     * ladder view keeps whatever it already showed.
     */
    private void requestLadderInfo() {
        MobileBattleUserGuildAndLadderProtocol.Param param = new MobileBattleUserGuildAndLadderProtocol.Param();
        param.areaId = zoneContext.areaId;
        param.gameOpenId = zoneContext.gameOpenId;
        param.platType = zoneContext.platId;
        param.uuid = accountId;

        new MobileBattleUserGuildAndLadderProtocol().execute(param, new SuccessCallback<MobileBattleUserGuildAndLadderProtocol.Result>() {
            @Override
            public void onSuccess(MobileBattleUserGuildAndLadderProtocol.Result value) {
                if (value.ladderMatchDetailInfo != null) {
                    // The result is kept in the serializable form the arguments carry, so
                    // ladderMatchDetail has the same type whether it came from the caller or from
                    // this request.
                    ladderMatchDetail = LadderMatchDetailInfoSerial.build(value.ladderMatchDetailInfo);
                    if (!isDestroyed_()) {
                        postIfAlive(new Runnable() {
                            public void run() {
                                if (ladderInfoView != null) {
                                    ladderInfoView.setLadderInfo(ladderMatchDetail);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Uses two optional activity hooks, and each step runs only when the activity implements the
     * matching interface.
     */
    protected void clearChildFragmentManager() {
        PullToRefreshBase.OnPullScrollListener onRefreshListener = getRefreshListener();
        if (onRefreshListener != null) {
            mListView.setOnPullScrollListener(onRefreshListener);
        }

        FloatingHeaderFactory headerListener = getFloatingHeaderListener();
        if (headerListener != null) {
            FloatingHeaderHost floatingHeaderHost = mListView;
            FloatingHeader header = headerListener.createHeader(floatingHeaderHost, null);
            floatingHeaderHost.attachHeader(header);
            headerHeight = header.getHeaderHeight();
            // The content height is measured only when a floating header exists.
            contentHeight = (int) DisplayUtils.getScreenHeight(getContext()) - headerHeight - TitleBar.getTitleHeight(getContext());
        }
    }

    /**
     * Returns the host activity when it implements the pull-scroll listener, and null otherwise.
     */
    protected PullToRefreshBase.OnPullScrollListener getRefreshListener() {
        FragmentActivity activity = getActivity();
        return activity instanceof PullToRefreshBase.OnPullScrollListener ? (PullToRefreshBase.OnPullScrollListener) activity : null;
    }

    /**
     * Returns the host activity when it can create floating headers, and null otherwise.
     */
    protected FloatingHeaderFactory getFloatingHeaderListener() {
        FragmentActivity activity = getActivity();
        return activity instanceof FloatingHeaderFactory ? (FloatingHeaderFactory) activity : null;
    }

    /**
     * Lists per-mode totals. The row layout depends on the fragment's gameType, not on the item,
     * so all rows share one layout.
     */
    class HistoryAdapter extends BaseAdapter {
        private Context context;
        private List<HistoryTotalMatchInfoByModeInfo> items;

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public HistoryAdapter(Context context) {
            this.context = context;
        }

        private void setItems(List<HistoryTotalMatchInfoByModeInfo> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Zero before the first result arrives, or when the server sent no list.
            return items == null ? 0 : items.size();
        }

        public HistoryTotalMatchInfoByModeInfo getItemAt(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Declares four view types to cover type values 0 to 3.
         */
        @Override
        public int getViewTypeCount() {
            return 4;
        }

        /**
         * Drama maps to 3, cooperation to 2, and classical, leisure or ladder to 1. Any other
         * type, or a null item, gives -1, which getView draws as a blank view.
         */
        @Override
        public int getItemViewType(int position) {
            int type = -1;

            HistoryTotalMatchInfoByModeInfo item = getItemAt(position);
            if (item != null) {
                int subType = gameType;
                if (subType == game_type.GAME_TYPE_DRAMA_BATTLE.getValue()) {
                    type = 3;
                } else if (subType == game_type.GAME_TYPE_COOPERATION_COMBAT.getValue()) {
                    type = 2;
                } else if (subType == game_type.GAME_TYPE_CLASSICAL_COMBAT.getValue() ||
                        subType == game_type.GAME_TYPE_LEISURE_COMBAT.getValue() ||
                        subType == game_type.GAME_TYPE_LADDER_MATCH.getValue()) {
                    type = 1;
                }
            }
            return type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView = null;
            final int type = getItemViewType(position);
            HistoryTotalMatchInfoByModeInfo item = getItemAt(position);
            switch (type) {
                case 1:
                    rootView = View.inflate(context, R.layout.mobile_battle_game_mode_list_item, null);
                    TextView nameView = (TextView) rootView.findViewById(R.id.tv_name);
                    TextView winPercentCountView = (TextView) rootView.findViewById(R.id.tv_win_percent_count);
                    TextView winCountView = (TextView) rootView.findViewById(R.id.tv_win_count);
                    TextView killTotalView = (TextView) rootView.findViewById(R.id.tv_totalkill);
                    TextView kdView = (TextView) rootView.findViewById(R.id.tv_kd);
                    TextView killedView = (TextView) rootView.findViewById(R.id.tv_killed);
                    ProgressBar winView = (ProgressBar) rootView.findViewById(R.id.pb_win);

                    nameView.setText(StringUtils.toSafeString(item.game_mode_name));
                    // win_rate is a fraction, so 0.5234 shows as "52.34%" and the bar below gets
                    // 52 after truncation to int.
                    winPercentCountView.setText(String.format("%.2f%%", item.win_rate * 100));
                    winCountView.setText(String.format("胜场: %d", item.total_win_num));
                    killTotalView.setText(NumberUtils.formatCount(item.kill_num));
                    killedView.setText(NumberUtils.formatCount(item.killed_num));
                    kdView.setText(String.format("%.2f", item.k_d));
                    winView.setProgress((int) (NumberUtils.toFloat(item.win_rate) * 100));
                    break;
                case 2:
                    rootView = View.inflate(context, R.layout.mobile_battle_game_mode_cooperation_item_new, null);
                    TextView nameView2 = (TextView) rootView.findViewById(R.id.tv_name);
                    TextView winPercentCountView2 = (TextView) rootView.findViewById(R.id.tv_win_percent_count);

                    ProgressBar winView2 = (ProgressBar) rootView.findViewById(R.id.pb_win);
                    TextView totalNumView = (TextView) rootView.findViewById(R.id.tv_total_num);
                    TextView topScoreView = (TextView) rootView.findViewById(R.id.tv_top_score);
                    TextView avgScoreView = (TextView) rootView.findViewById(R.id.tv_avg_score);
                    TextView tv_win_countView = (TextView) rootView.findViewById(R.id.tv_win_count);

                    // The cooperation rows show scores and the mode's total play count through the
                    // shared count formatter, along with the win count.
                    topScoreView.setText(NumberUtils.formatCount(item.max_score));
                    avgScoreView.setText(NumberUtils.formatCount(item.avg_score));
                    totalNumView.setText(NumberUtils.formatCount(item.current_mode_total_num));
                    tv_win_countView.setText(String.format("胜场: %d", item.total_win_num));

                    nameView2.setText(StringUtils.toSafeString(item.game_mode_name));
                    winView2.setProgress((int) (NumberUtils.toFloat(item.win_rate) * 100));
                    winPercentCountView2.setText(String.format("%.2f%%", item.win_rate * 100));
                    break;
                case 3:
                    rootView = View.inflate(context, R.layout.mobile_battle_game_mode_drama_item, null);
                    TextView nameView3 = (TextView) rootView.findViewById(R.id.tv_name);
                    TextView winPercentCountView3 = (TextView) rootView.findViewById(R.id.tv_win_percent_count);
                    ProgressBar winView3 = (ProgressBar) rootView.findViewById(R.id.pb_win);

                    // Drama rows fill the bar from pass_through_percent × 100 and show
                    // current_pass_through as text, unchanged.
                    winView3.setProgress((int) (NumberUtils.toFloat(item.pass_through_percent) * 100));
                    nameView3.setText(StringUtils.toSafeString(item.game_mode_name));
                    winPercentCountView3.setText(StringUtils.toSafeString(item.current_pass_through));
                    break;
                default:
                    rootView = new View(context);
                    break;
            }

            // The first row hides its divider, and later rows show it indented 15 dp. Layouts with
            // no divider, including the blank fallback view, skip this step.
            View divider = rootView.findViewById(R.id.divider);
            if (divider != null) {
                FrameLayout.LayoutParams layout_params = (FrameLayout.LayoutParams) divider.getLayoutParams();
                if (position == 0) {
                    divider.setVisibility(View.GONE);
                } else {
                    layout_params.leftMargin = DisplayUtils.dip2px(AppContextHolder.getContext(), 15f);
                    divider.setVisibility(View.VISIBLE);
                }
            }
            return rootView;
        }
    }
}
