/*
 * Shows the recommended feed list for a circle tag, with a header row of the user's joined circles
 * and a banner above the feeds. setupView registers for feed and circle events and reads tagId,
 * tagType and momentincometype from the arguments. It then builds queryParams in initStateFrame
 * before initViews, which passes queryParams to the adapter, so that order is required. Feed
 * events patch or remove single adapter items. Circle events reread the joined-circle header, and
 * additions or removals are coalesced through a main-looper handler into one first-page reload.
 * Pull-to-refresh reaches the fragment through a weakly held pager listener.
 */
package com.tencent.gamehelper.ui.moment.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.CircleManager;
import com.tencent.gamehelper.manager.RecommandFeedManager;
import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.MyCircleListScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.controller.TopFeedsControllerView;
import com.tencent.gamehelper.ui.information.TipsHelper;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.MomentBaseFragment;
import com.tencent.gamehelper.ui.moment.MomentMainFragment;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.moment2.recycler.FeedRecyclerView;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerlistview.PagerListListener;
import com.tencent.story.common.widget.EmptyView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * xx圈推荐列表
 */

public class CirMomentListFragment extends MomentBaseFragment implements View.OnClickListener, ProcListener,
        MomentMainFragment.Refreshable, RecommendFeedList.EmptyListListener {

    /**
     * Holds every event subscription made in setupView; onDestroyView unregisters them all.
     */
    protected EventRegistry eventManager;

    protected RecommendFeedList adapter;

    protected FeedRecyclerView recyclerView;

    /**
     * Read from the arguments in setupView and left at 0 when there are none; tagType 5 enables
     * the reload after posting and the default topic for the editor.
     */
    protected int tagType;
    protected long tagId;
    protected int momentIncomeType;

    private View emptyView;

    private RecMyCircleHoriScrollView myCircleView; // 我加入的圈子
    private TopFeedsControllerView bannerView;
    /**
     * Shows refresh tips in tvTips when the pager listener calls showTip.
     */
    private TipsHelper tipsHelper;

    private TextView tvTips;

    @Override
    protected int getLazyLayoutRes() {
        return R.layout.fragment_circle_moment_recommend;
    }

    @Override
    protected void setupView(ViewGroup rootView) {
        super.setupView(rootView);
        eventManager = new EventRegistry();
        eventManager.register(EventId.ON_STG_FEED_LIKE_MOD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_MOD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_DEL, this);
        eventManager.register(EventId.ON_STG_FEED_COMMENT_ADD, this);
        eventManager.register(EventId.ON_STG_FEED_COMMENT_DEL, this);
        eventManager.register(EventId.ON_MOMENT_LIST_STATE, this);

        eventManager.register(EventId.ON_STG_CIRCLE_ADD, this);
        eventManager.register(EventId.ON_STG_CIRCLE_MOD, this);
        eventManager.register(EventId.ON_STG_CIRCLE_DEL, this);
        eventManager.register(EventId.ON_STG_CIRCLESHIP_DEL, this);
        eventManager.register(EventId.ON_STG_CIRCLESHIP_ADD, this);

        // Arguments are read before initStateFrame so that queryParams is built with the real
        // tagId and momentIncomeType.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagId = bundle.getLong("tagId");
            tagType = bundle.getInt("tagType");
            momentIncomeType = bundle.getInt("momentincometype");
        }

        tipsHelper = new TipsHelper();

        initStateFrame();
        initViews(rootView);

        // Clears the recommended feeds stored under argument 1 in RecommandFeedManager each time
        // the view is set up.
        RecommandFeedManager.getInstance().deleteAll(1);
    }

    public void initViews(View rootView) {
        tvTips = (TextView) rootView.findViewById(R.id.tv_refresh_tips);
        recyclerView = (FeedRecyclerView) rootView.findViewById(R.id.circle_moment_recyclerview);
        recyclerView.setActivity(getActivity());

        View submitFloat = rootView.findViewById(R.id.circle_moment_create_float);
        submitFloat.setVisibility(View.VISIBLE);
        submitFloat.setOnClickListener(this);

        // recyclerView must already be found here, since createAdapter passes it to the
        // RecommendFeedList together with queryParams.
        adapter = createAdapter(tagType);
        adapter.setEmptyListListener(this);

        recyclerView.setAdapter(adapter);

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.circle_swipe_container);

        recyclerView.setRefreshLayout(refreshLayout);

        emptyView = rootView.findViewById(R.id.empty_view);
        EmptyView nothing = (EmptyView) emptyView.findViewById(R.id.nothing);
        nothing.setIconResource(R.drawable.empty_4);
        nothing.setMessage("圈子很冷清，什么内容都没有T^T");
        // Retry from the empty state: refreshes the list, runs the pager listener's refresh (which
        // also reloads the banner and joined circles) and switches the empty view back to its
        // loading spinner.
        nothing.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null) {
                    recyclerView.refresh();
                }
                pageListener.onRefresh();
                emptyView.setVisibility(View.VISIBLE);
                emptyView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                emptyView.findViewById(R.id.nothing).setVisibility(View.GONE);
            }
        });

        // Runs before initCircles adds the two header views; with no feeds yet the empty view
        // shows its loading state until onEmptyStateChanged settles it.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.nothing).setVisibility(View.GONE);
        }

        queryParams.listViewListener = recyclerView;
        // The pager listener is kept in a field because the reload button above calls it too; it
        // holds the fragment only weakly.
        pageListener = new WeakFragmentListener(this);
        recyclerView.setPageView(pageListener);

        bannerView = new TopFeedsControllerView(getContext());

        // 我加入的圈子
        initCircles();
    }

    private PagerListListener pageListener;
    /**
     * Fills the header from the locally stored circles of the current user and adds the circle row
     * before the banner so it appears first. It then starts the banner load and asks the server
     * for a fresh circle list; the row is only reread later, on circle events or a refresh.
     */
    private void initCircles() {
        myCircleView = new RecMyCircleHoriScrollView(getActivity());
        List<Circle> list = CircleManager.getInstance().getCirclesByUserId(AccountMgr.getInstance().getMyselfUserId(), 0);
        myCircleView.setCircles(list);

        adapter.addHeaderView(myCircleView);
        adapter.addHeaderView(bannerView);
        bannerView.loadByType(2);
        bannerView.refresh();

        requestCircles();
    }

    /**
     * Pager callbacks for the recycler view; the fragment is held through a WeakReference so the
     * listener does not keep it reachable, and each callback does nothing once the fragment is
     * gone.
     */
    private static class WeakFragmentListener extends PagerListListener {
        private WeakReference<CirMomentListFragment> fragmentRef;

        public WeakFragmentListener(CirMomentListFragment fragment) {
            this.fragmentRef =  new WeakReference<CirMomentListFragment>(fragment);
        }

        public CirMomentListFragment getFragment() {
            if (fragmentRef != null) {
                return fragmentRef.get();
            }

            return null;
        }

        @Override
        public void showTip(String value) {
            CirMomentListFragment fragment = getFragment();
            if (fragment != null) {
                fragment.tipsHelper.showTips(fragment.getActivity(), fragment.tvTips, value);
            }
        }

        /**
         * Shows the 'nothing' panel only when the pager reports empty and the adapter has no data
         * items, e.g. isEmpty true with 0 items; any other combination hides the whole empty view,
         * including the loading spinner.
         */
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            CirMomentListFragment fragment = getFragment();
            if (fragment != null) {
                if (isEmpty && fragment.adapter.getDataCount() == 0) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.findViewById(R.id.loading).setVisibility(View.GONE);
                    fragment.emptyView.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
                }
                else {
                    fragment.emptyView.setVisibility(View.GONE);
                }

                TLog.d(TAG, "onEmpty...");
            }
        }

        /**
         * Treats a finished empty load as an empty state.
         */
        public void onEmptyLoaded() {
            onEmptyStateChanged(true);
        }

        /**
         * Runs the base refresh first, then reloads the banner and joined circles of a still-live
         * fragment.
         */
        @Override
        public void onRefresh() {
            super.onRefresh();

            CirMomentListFragment fragment = getFragment();
            if (fragment != null) {
                fragment.reloadAfterDelay();
            }
        }
    }

    /**
     * Refreshes the banner and requests the joined-circle list. The header is reread from
     * CircleManager one second later on the UI thread rather than on the request's completion, so
     * it shows whatever has been stored by then.
     */
    private void reloadAfterDelay() {
        bannerView.refresh();
        // 需要刷新我加入的圈子
        SceneCenter.getInstance().sendAsync(new MyCircleListScene());

        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshMyCircles();
            }
        }, 1000);
    }

    /**
     * Rereads the current user's circles from CircleManager; does nothing before initCircles has
     * created the header row.
     */
    private void refreshMyCircles() {
        if (myCircleView != null) {
            List<Circle> list = CircleManager.getInstance().getCirclesByUserId(AccountMgr.getInstance().getMyselfUserId(), 0);
            myCircleView.setCircles(list);
        }
    }

    private void requestCircles() {
        // 获取自己圈子
        SceneCenter.getInstance().sendAsync(new MyCircleListScene());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (eventManager != null) {
            eventManager.unregisterAll();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.circle_moment_create_float) {
            openSubmitMoment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one openSubmitMoment uses; only tagType 5 reloads the list after a
        // post, other tag types ignore the result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: { // 新消息发送完成
                    if (tagType == 5 && recyclerView != null) {
                        recyclerView.refresh();
                    }
                }

                break;
            }
        }
    }

    /**
     * Opens the post editor for the current game, returning without opening anything when there is
     * no current game or checkRoleBound reports no bound role. The topic argument becomes
     * DEFAULT_TOPIC only for tagType 5 with a non-empty topic.
     */
    private void openSubmitMoment() {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem == null) {
            return;
        }
        boolean validate = RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, getActivity());
        if (!validate) {
            return;
        }
        Intent it = new Intent(getActivity(), SubmitMomentActivity.class);
        String tag = "";
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            tag = bundle.getString("topic");
        }
        if (tagType == 5 && !TextUtils.isEmpty(tag)) {
            it.putExtra("DEFAULT_TOPIC", tag);
        }
        startActivityForResult(it, 1);
    }

    @Override
    public void eventProc(EventId eventId, Object data) {
        switch (eventId) {
            case ON_STG_FEED_LIKE_MOD:
                if (getActivity() != null && adapter != null) {
                    FeedItem feedItem = (FeedItem) data;
                    adapter.updateFeedItem(feedItem, 2);
                }
                break;
            case ON_STG_FEED_COMMENT_ADD:
            case ON_STG_FEED_COMMENT_DEL:
                if (getActivity() != null && adapter != null) {
                    // Comment events carry a map whose 'feed' entry holds the updated item.
                    Map m = (HashMap) data;
                    FeedItem feedItem = (FeedItem)m.get("feed");
                    adapter.updateFeedItem(feedItem, 3);
                }
                break;

            case ON_STG_FEED_ITEM_MOD: {
                FeedItem feedItem = (FeedItem)data;
                // Item changes are applied only to feeds of the user that queryParams targets.
                if (feedItem.f_userId == queryParams.friendUserId) {
                    if (getActivity() != null && adapter != null) {
                        adapter.updateFeedItem(feedItem, 1);
                    }
                }
            }

            break;
            case ON_STG_FEED_ITEM_DEL:
                if (getActivity() != null && adapter != null) {
                    // Deletion events carry the feed id as a boxed long.
                    long feedId = (long)data;
                    adapter.removeFeedById(feedId);
                }
                break;
            case ON_MOMENT_LIST_STATE: {
                // Hides the create button while the list scrolls and shows it otherwise, for the
                // matching friendUserId only; the change is posted to the UI thread and rechecks
                // getView, since the view may be gone by the time it runs.
                if (data != null && data instanceof ContextWrapper) {
                    final ContextWrapper wrapper = (ContextWrapper) data;
                    if (getActivity() != null && wrapper.friendUserId == queryParams.friendUserId) {
                        final int visibility = wrapper.listScroll?View.GONE:View.VISIBLE;
                        getActivity().runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                if (getView() != null) {
                                    getView().findViewById(R.id.circle_moment_create_float).setVisibility(visibility);
                                }
                            }
                        });
                    }
                }
            }

            break;

            case ON_STG_CIRCLE_MOD:
                // A changed circle only needs the header reread; the list is not reloaded.
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMyCircles();
                    }
                });
                break;

            case ON_STG_CIRCLE_ADD:
            case ON_STG_CIRCLE_DEL:
            case ON_STG_CIRCLESHIP_DEL:
            case ON_STG_CIRCLESHIP_ADD:

                // Debounces bursts: each event cancels the pending message and schedules a new one
                // a second later, so three quick joins produce one header reread and one
                // first-page reload.
                handler.removeMessages(ON_MY_CIRCLE_REFRESH);
                handler.sendEmptyMessageDelayed(ON_MY_CIRCLE_REFRESH, 1000);

                break;
        }
    }

    /**
     * Message code for the debounced circle refresh.
     */
    private static final int ON_MY_CIRCLE_REFRESH = 10010;
    /**
     * Main-looper handler, so the refresh touches views on the UI thread; it clears any further
     * queued refresh, rereads the header and reloads the first page of feeds.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            removeMessages(ON_MY_CIRCLE_REFRESH);
            refreshMyCircles();

            if (recyclerView != null) {
                recyclerView.reloadFirstPage();
            }
        }
    };

    /**
     * Builds queryParams for tagId; must run before initViews because createAdapter hands
     * queryParams to the adapter.
     */
    protected void initStateFrame() {
        queryParams = new ContextWrapper();
        queryParams.init(tagId, 0, 5);
        queryParams.momentIncomeType = momentIncomeType;
    }

    /**
     * Ignores its argument and builds a RecommendFeedList over the current recyclerView and
     * queryParams; being protected, subclasses can override it.
     */
    protected RecommendFeedList createAdapter(int i) {
        return new RecommendFeedList(getActivity(), recyclerView, queryParams);
    }

    @Override
    public void onEmptyList() {
        if (isDestroyed_()) {
            return;
        }

        if (!getUserVisibleHint() || !isVisible()) {
            return;
        }

        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TGTToast.showToast("没有更多了，去广场发现更多吧");
            }
        });
    }

    @Override
    protected View getScrollableView() {
        return recyclerView;
    }
}
