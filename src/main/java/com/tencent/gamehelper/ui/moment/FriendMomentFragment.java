/*
 * Shows friends' moments in a paged feed list whose title bar fades in as the list scrolls, with
 * the fade and title recolouring done only when the configured game id is 107. onCreateView
 * registers for feed and list-state events and reads the arguments. onViewCreated then calls
 * setupViews, which wires the list, adapter, refresh layout, empty view and scroll listener.
 * eventProc keeps the adapter in step with like, comment and item changes and toggles the empty
 * view and the floating create button. setHeaderState has to be called before the view is created,
 * because setupViews and updateTitleColor read hideTitleBar. onDestroyView publishes the adapter's
 * lastFeedId and drops the event subscriptions.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.callback.MomentMarker;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.ui.moment.message.MessageMomentActivity;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;
import com.tencent.gamehelper.view.pagerlistview.PageStateListener;
import com.tencent.skin.SkinTextView;
import com.tencent.skin.SkinThemeManager;
import com.tencent.stat.StatService;
import com.tencent.story.common.widget.EmptyView;
import com.tencent.wegame.common.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FriendMomentFragment extends MomentBaseFragment implements View.OnClickListener, ProcListener,
        TabViewFactory, MomentMarker {
    private static final String TAG = FriendMomentFragment.class.getSimpleName();
    protected long tagId;
    protected int tagType;
    protected String suggest;
    private int headType = 0;
    private Drawable titleBarBackgroundDrawable;
    private Drawable titleBarBackground;
    /**
     * Written only by updateTitleAlpha and pushed to both mutated backgrounds, so the title bar
     * and the split line always fade together.
     */
    private int titleAlpha = 0;// 0-255, applied to the title bar and split line backgrounds
    /**
     * A double tap on the title goes through onTabSwitched, which restarts the list refresh.
     */
    private GestureDetector.SimpleOnGestureListener doubleTapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onTabSwitched();
            return true;
        }
    };
    private GestureDetector titleGestureDetector;
    /**
     * A default instance keeps hideTitleBar false when setHeaderState is never called, so
     * setupViews and updateTitleColor never see null.
     */
    private HeaderState headerState = new HeaderState();
    private View emptyViewContainer;
    private EmptyView emptyView;
    /**
     * Mirrors the last empty-state callback so that ON_MOMENT_LIST_STATE can keep the create
     * button hidden over an empty list.
     */
    private boolean emptyShown;
    private MomentHeader photoHelper;
    private EventRegistry eventRegistry;
    private SwipeRefreshLayout refreshLayout;
    private FeedPageListView feedListView;
    private FriendFeedListAdapter feedAdapter;
    /**
     * Records which icon and text set is applied, so updateTitleColor changes resources and status
     * bar mode only when alpha crosses the threshold, not on every scroll frame.
     */
    private boolean titleDark = false;
    private PageStateListener pagerListener = new PageLoadCallback() {
        @Override
        public void onEmptyStateChanged(boolean empty) {
            View view = getView();
            // Callbacks can arrive after the fragment is detached or its view destroyed, and
            // emptyView and emptyViewContainer belong to that view, so nothing is touched then.
            if (getActivity() == null || view == null) {
                return;
            }
            emptyShown = empty;
            if (empty) {
                emptyView.show("好友很高冷，没发布内容T^T", R.drawable.empty_attention_moment, "");
                emptyViewContainer.setVisibility(View.VISIBLE);
            } else {
                emptyViewContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRefresh() {
            // Broadcasts the refresh to other listeners with no payload; this fragment does not
            // register for it.
            EventCenter.getInstance().sendEventWithData(EventId.ON_FEED_PAGE_REFRESH, null);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root takes no layout params from the container.
        View view = inflater.inflate(R.layout.fragment_moment_mine, null);
        eventRegistry = new EventRegistry();
        // Each registration ties an event to eventProc, and these stay active until unregisterAll
        // in onDestroyView or onDestroy.
        eventRegistry.register(EventId.ON_STG_FEED_LIKE_MOD, this);
        eventRegistry.register(EventId.ON_STG_FEED_ITEM_ADD, this);
        eventRegistry.register(EventId.ON_STG_FEED_ITEM_MOD, this);
        eventRegistry.register(EventId.ON_STG_FEED_ITEM_DEL, this);
        eventRegistry.register(EventId.ON_STG_FEED_COMMENT_ADD, this);
        eventRegistry.register(EventId.ON_STG_FEED_COMMENT_DEL, this);
        eventRegistry.register(EventId.ON_MOMENT_LIST_STATE, this);
        eventRegistry.register(EventId.ON_INFO_FOLLOW_USER_CHANGE, this);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: tagId and tagType 0, suggest null,
        // headType 0, so a header is still created.
        if (bundle != null) {
            tagId = bundle.getLong("tagId");
            tagType = bundle.getInt("tagType");
            suggest = bundle.getString("suggest");
            headType = bundle.getInt("headType");
        }
        EventReporter.reportFriendMomentShow();
        return view;
    }

    private void setupViews(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.back).setOnClickListener(this);

        View createBtn = view.findViewById(R.id.moment_create_float);
        createBtn.setVisibility(View.VISIBLE);
        createBtn.setOnClickListener(this);
        // When hideTitleBar is set, both the bar and its background are hidden, and
        // updateTitleColor also leaves the status bar mode alone.
        if (headerState.hideTitleBar) {
            View title = view.findViewById(R.id.moment_title_bar);
            title.setVisibility(View.GONE);
            view.findViewById(R.id.moment_title_bg).setVisibility(View.GONE);
        }
        ImageView moreMenu = (ImageView) view.findViewById(R.id.more_menu);
        // Only game id 107 gets the message menu. The call with 0 applies the initial colour set
        // because alpha 0 is below the threshold and titleDark starts false.
        if (GameConfig.getInstance().getGameId() == 107) {
            moreMenu.setVisibility(View.VISIBLE);
            moreMenu.setOnClickListener(this);
            updateTitleColor(0);
        } else {
            moreMenu.setVisibility(View.GONE);
        }
        titleGestureDetector = new GestureDetector(getActivity(), doubleTapListener);
        // Returning true consumes every touch on the title so the detector sees the whole gesture
        // sequence, including the second tap of a double tap.
        view.findViewById(R.id.title).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                titleGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        SkinTextView skinTitle = ((SkinTextView) view.findViewById(R.id.title));
        skinTitle.setText(getResources().getString(R.string.feed_friend_title));

        View splitBottom = view.findViewById(R.id.view_bottom);
        if (splitBottom != null) {
            splitBottom.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        View titleBarBgContainer = view.findViewById(R.id.title_bar_bg_container);
        // When the layout has no dedicated container, the parent of the bottom split line is made
        // transparent instead.
        if (splitBottom != null && titleBarBgContainer == null) {
            titleBarBgContainer = (View) splitBottom.getParent();
        }
        if (titleBarBgContainer != null) {
            titleBarBgContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        View momentTitleBar = view.findViewById(R.id.moment_title_bar);
        if (momentTitleBar != null) {
            // mutate() gives these views their own drawable state, so the later setAlpha calls do
            // not fade other views that share the same background resource.
            titleBarBackgroundDrawable = momentTitleBar.getBackground().mutate();
            View navSplitView = momentTitleBar.findViewById(R.id.nav_split);
            if (navSplitView != null) {
                titleBarBackground = navSplitView.getBackground().mutate();
            }
        }

        feedListView = (FeedPageListView) view.findViewById(R.id.moment_listview);
        feedListView.setActivity(getActivity());
        configureListView(feedListView);
        // headType 1 means no list header is built, and no photoHelper, so the camera and
        // activity-result forwarding below do nothing.
        if (1 != headType) {
            if (savedInstanceState != null) {
                setHideHeaderView(savedInstanceState.getBoolean("ARG_KEY_HIDE_HEAD", false));
            }
            photoHelper = this.createHeaderView(true, suggest);
        }

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // The adapter is built before the list receives the refresh layout, page listener and
        // adapter, and queryParams is given its listener only after the adapter is bound.
        feedAdapter = new FriendFeedListAdapter(getActivity(), feedListView, queryParams);
        feedListView.setRefreshLayout(refreshLayout);
        feedListView.setPageListener(pagerListener);
        feedListView.bindAdapter(feedAdapter);
        queryParams.setListener(this, feedListView);
        feedListView.addScrollListener(new AbsListView.OnScrollListener() {
            private int lastFirstVisible = 0;
            private int lastTop = 0;
            // Offsets smaller than the system touch slop are treated as jitter and ignored.
            private int touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
            private long lastReportTime;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getChildAt(0) == null) {
                    return;
                }
                int top = view.getChildAt(0).getTop();
                // A new first-visible index resets lastTop, so offsets are only ever compared
                // within the same child.
                if (firstVisibleItem != lastFirstVisible) {
                    if (firstVisibleItem > lastFirstVisible) {
                        LogUtil.logVerbose(TAG, "1下");
                    } else {
                        LogUtil.logVerbose(TAG, "1上");
                    }
                    lastTop = top;
                } else {
                    // lastTop advances only once the slop is exceeded, so small moves add up until
                    // they pass it.
                    if (Math.abs(top - lastTop) > touchSlop) {
                        if (top < lastTop) {
                            LogUtil.logVerbose(TAG, "2下");
                            // report at most once per second while scrolling within the first item
                            if ((System.currentTimeMillis() - lastReportTime) > 1000) {
                                EventReporter.reportIfNotEmpty("600", "23402");
                                LogUtil.logVerbose(TAG, "clickReport");
                            }
                            // The timestamp is refreshed on every qualifying move, not only on
                            // reports. A report therefore needs more than one second since the
                            // previous upward content move; steady scrolling reports once and then
                            // stays quiet.
                            lastReportTime = System.currentTimeMillis();
                        }
                        lastTop = top;
                    }
                }
                lastFirstVisible = firstVisibleItem;
                if (GameConfig.getInstance().getGameId() == 107) {
                    updateTitleAlpha(view, firstVisibleItem);
                }
            }
        });

        emptyViewContainer = view.findViewById(R.id.empty_view_container);
        emptyView = (EmptyView) emptyViewContainer.findViewById(R.id.nothing);
        if (emptyView != null) {
            emptyView.reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabSwitched();
                }
            });
        }
    }

    /**
     * Alpha follows how far the first row has scrolled out of view. For example, with top = -50
     * and height = 200 the result is 50/200 × 255 = 63 after truncation. Once any later row is
     * first visible, alpha is fully opaque at 255.
     */
    private void updateTitleAlpha(AbsListView absListView, int firstVisibleItem) {
        if (0 == firstVisibleItem) {
            View v = absListView.getChildAt(0);
            if (v != null) {
                int top = v.getTop();
                int height = v.getHeight();
                // Rows are assumed to have a non-zero height here. At top 0 the result is 0, which
                // keeps the bar fully transparent.
                titleAlpha = (int) (((float) (-top) / height) * 255);
            }
        } else {
            titleAlpha = 255;
        }
        if (titleBarBackgroundDrawable != null) {
            titleBarBackgroundDrawable.setAlpha(titleAlpha);
        }
        if (titleBarBackground != null) {
            titleBarBackground.setAlpha(titleAlpha);
        }
        // Recolouring is limited to game 107, the only case in which setupViews added the scroll
        // hook.
        if (GameConfig.getInstance().getGameId() == 107) {
            updateTitleColor(titleAlpha);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also done in onDestroyView, so the subscriptions are released even if only one of the
        // two callbacks runs.
        if (eventRegistry != null) {
            eventRegistry.unregisterAll();
        }
        if (feedAdapter != null) {
            feedAdapter.onDestroy();
        }
    }

    private void updateTitleColor(int alpha) {
        ImageView back_icon = (ImageView) findViewById(R.id.back);
        ImageView more_menu = (ImageView) findViewById(R.id.more_menu);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        TLog.d(TAG, "tvTitle in updateTitleColor:" + tvTitle);
        // If any of the three views is missing, titleDark is left unchanged, so a later call still
        // applies the transition.
        if (back_icon == null || more_menu == null || tvTitle == null) {
            return;
        }
        // Below 30, the "collapse" icons and C5 text are applied and the status bar mode is set
        // with false; from 30 up, the "expand" icons and black text are applied with true. With a
        // 200 px first row the switch happens after about 24 px of scroll.
        if (alpha < 30) {
            if (!titleDark) {
                titleDark = true;
                back_icon.setImageResource(SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_collapse_back));
                tvTitle.setTextColor(getResources().getColor(R.color.C5));
                more_menu.setImageResource(SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_collapse_more));
                if (!headerState.hideTitleBar) {
                    StatusBarUtil.setStatusBarMode(getActivity(), false);
                }
            }
        } else {
            if (titleDark) {
                titleDark = false;
                back_icon.setImageResource(SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_expand_back));
                tvTitle.setTextColor(getResources().getColor(R.color.black));
                more_menu.setImageResource(SkinThemeManager.getInstance().getResourceId(R.styleable.SkinTheme_home_panel_expand_more));
                if (!headerState.hideTitleBar) {
                    StatusBarUtil.setStatusBarMode(getActivity(), true);
                }
            }
        }
    }

    @Override
    public void onTabSwitched() {
        // The list may not exist yet, because it is created in setupViews after onCreateView.
        if (feedListView != null) {
            feedListView.startRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            getActivity().finish();
        } else if (id == R.id.empty_btn || id == R.id.moment_create_float) {
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            if (gameItem != null) {
                if (!RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, getActivity())) {
                    return;
                }
                startActivity(new Intent(getActivity(), SubmitMomentActivity.class));

                Properties map1 = EventReporter.newProperties("600");
                map1.put("scene", 1002);
                StatService.trackCustomKVEvent(GameConfig.getInstance().getContext(), "23459", map1);
            }
        } else if (id == R.id.more_menu) {
            GameItem curGame = AccountMgr.getInstance().getCurrentGameInfo();
            if (curGame != null) {
                if (!RoleBindAlertActivity.checkRoleBound(curGame.f_gameId, getActivity())) {
                    return;
                }
                Activity activity = getActivity();
                if (null != activity) {
                    Intent intent = new Intent(activity, MessageMomentActivity.class);
                    activity.startActivity(intent);
                    // Opening the message screen also broadcasts that new moment messages have
                    // been read.
                    EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MOMENT_NEW_MSG_READ, true);
                    EventReporter.reportMomentMessageOpen();
                }
            }
        }
    }

    @Override
    public void eventProc(EventId event, Object arg) {
        // Each event carries a different argument: a FeedItem for like, add and modify; a HashMap
        // holding the item under "feed" for comments; a boxed long feed id for delete; a
        // ContextWrapper for list state.
        switch (event) {
            case ON_STG_FEED_LIKE_MOD:
                if (getActivity() != null && feedAdapter != null) {
                    FeedItem item = (FeedItem) arg;
                    feedAdapter.updateFeedItem(item, 2);
                }
                break;
            case ON_STG_FEED_COMMENT_ADD:
            case ON_STG_FEED_COMMENT_DEL:
                if (getActivity() != null && feedAdapter != null) {
                    Map map = (HashMap) arg;
                    FeedItem feedItem = (FeedItem) map.get("feed");
                    feedAdapter.updateFeedItem(feedItem, 3);
                    // A count of zero or less is treated as empty here, as in item deletion.
                    if (feedAdapter.getCount() <= 0) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pagerListener.onEmptyStateChanged(true);
                            }
                        });
                    }
                }
                break;
            case ON_STG_FEED_ITEM_ADD:
                FeedItem item = (FeedItem) arg;
                if (getActivity() != null) {
                    // Unlike the other cases, this one does not check feedAdapter for null before
                    // using it.
                    feedAdapter.updateFeedItem(item, 1);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The empty view is only hidden; it is never shown from here, even if
                            // the adapter is still empty after the update.
                            if (feedAdapter.getCount() > 0) {
                                pagerListener.onEmptyStateChanged(false);
                            }
                        }
                    });
                }
                break;
            case ON_STG_FEED_ITEM_MOD:
                FeedItem updatedItem = (FeedItem) arg;
                if (getActivity() != null && feedAdapter != null) {
                    feedAdapter.updateFeedItem(updatedItem, 1);
                }
                break;
            case ON_STG_FEED_ITEM_DEL:
                if (getActivity() != null && feedAdapter != null) {
                    long feedId = (long) arg;
                    boolean removed = feedAdapter.removeFeedById(feedId);
                    // The empty state is re-checked only when removeFeedById reports that
                    // something was removed.
                    if (removed) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (feedAdapter.getCount() <= 0) {
                                    pagerListener.onEmptyStateChanged(true);
                                }
                            }
                        });
                    }
                }
                break;
            case ON_MOMENT_LIST_STATE:
                // List-state events are ignored while headerVisible is false and when the argument
                // is not a ContextWrapper.
                if (arg == null || !(arg instanceof ContextWrapper) || !headerVisible) {
                    break;
                }
                final ContextWrapper ctx = (ContextWrapper) arg;
                // Events about another user's list are skipped by comparing friendUserId with this
                // fragment's queryParams.
                if (getActivity() == null || ctx.friendUserId != queryParams.friendUserId) {
                    break;
                }
                // The create button is hidden while the list is scrolling or the empty view is
                // showing, and shown otherwise.
                final int visibility = (ctx.listScroll || emptyShown) ? View.GONE : View.VISIBLE;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View view1 = getView();
                        if (view1 != null) {
                            view1.findViewById(R.id.moment_create_float).setVisibility(visibility);
                        }
                    }
                });
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results reach the header helper; cancelled or failed results are
        // dropped.
        if (resultCode == Activity.RESULT_OK) {
            if (photoHelper != null) {
                photoHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        // The camera is opened only when a header helper exists, which means headType was not 1.
        if (photoHelper != null) {
            photoHelper.openCamera();
        }
    }

    public void setHeaderState(HeaderState headerState) {
        this.headerState = headerState;
    }

    public static class HeaderState {
        public boolean hideTitleBar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null && feedAdapter != null) {
            // The adapter's lastFeedId is published as the view goes away, before the event
            // subscriptions are dropped.
            EventCenter.getInstance().sendEventWithData(EventId.ON_STG_FRIEND_MOMENT_LAST_MOMENTID, feedAdapter.lastFeedId);
        }

        if (eventRegistry != null) {
            eventRegistry.unregisterAll();
        }
        if (feedListView != null) {
            feedListView.attachAdapter();
        }
        if (photoHelper != null) {
            photoHelper.unregisterEvents();
        }
    }

    @Override
    public View createView() {
        // This is null until setupViews has run.
        return feedListView;
    }

    @Override
    public void setHeaderVisible(boolean headerVisible) {
        super.setHeaderVisible(headerVisible);
        // Hiding the header always hides the create button. Making it visible does not restore the
        // button; that is left to later ON_MOMENT_LIST_STATE events.
        if (!headerVisible) {
            View view = getView();
            view.findViewById(R.id.moment_create_float).setVisibility(View.GONE);
        }
    }
}
