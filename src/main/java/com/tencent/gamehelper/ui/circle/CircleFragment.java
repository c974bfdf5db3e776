/*
 * Shows one circle's page: a header with the circle's details and a filter bar, above a paged,
 * pull-to-refresh feed list. The circle id comes from the fragment arguments or the host intent.
 * Details load first from a cache and then from the network through the shared scene helper. Each
 * detail result updates the header, the admin and membership flags and the bottom bar (post button
 * or join bar). Nine feed and circle events, registered in onCreateView and unregistered in
 * onDestroyView, patch the adapter in place or trigger a detail reload. The activities started
 * from the title bar and bottom bar trigger the same refresh when they return RESULT_OK.
 */
package com.tencent.gamehelper.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.MomentBaseFragment;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.moment.callback.MomentMarker;
import com.tencent.gamehelper.ui.moment2.recycler.FeedRecyclerView;
import com.tencent.gamehelper.ui.netbar.NetbarDetailDialog;
import com.tencent.gamehelper.ui.region.location.LocationCallback;
import com.tencent.gamehelper.ui.region.location.LocationRequester;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;
import com.tencent.gamehelper.view.pagerlistview.PageStateListener;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.skin.SkinButton;
import com.tencent.skin.SkinImageView;
import com.tencent.story.common.widget.EmptyView;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class CircleFragment extends MomentBaseFragment implements View.OnClickListener, ProcListener, MomentMarker {
    protected FeedRecyclerView feedList;
    protected SkinImageView createFloatButton;
    protected SwipeRefreshLayout swipeRefresh;
    protected CircleFeedRecyclerAdapter adapter;
    protected CircleDetailSceneHelper sceneHelper = new CircleDetailSceneHelper();

    private View rootView;
    private CircleHead circleHead;
    private EventRegistry eventManager;
    private JSONObject circleInfo;
    private String circleName;
    private SkinButton joinButton;
    private LinearLayout joinLayout;
    private View titleBar;
    private ImageView backButton;
    private ImageView moreMenuButton;
    private View titleBarBg;
    private LatLng location;
    private int scrollOffset = 0;


    /**
     * The query context is created and initialised here, so queryParams is non-null before any
     * lifecycle callback reads or fills it.
     */
    public CircleFragment() {
        queryParams = new ContextWrapper();
        queryParams.init(1L, 0, 6);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every event registered below is removed together by unregisterAll in onDestroyView, so
        // events never reach a torn-down view.
        rootView = inflater.inflate(R.layout.fragment_circle, container, false);
        eventManager = new EventRegistry();
        eventManager.register(EventId.ON_STG_FEED_LIKE_MOD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_ADD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_MOD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_DEL, this);
        eventManager.register(EventId.ON_STG_FEED_COMMENT_ADD, this);
        eventManager.register(EventId.ON_STG_FEED_COMMENT_DEL, this);
        eventManager.register(EventId.ON_STG_CIRCLE_DATA_CHANGE, this);
        eventManager.register(EventId.ON_JOIN_CIRCLE_SUCCESS, this);
        eventManager.register(EventId.ON_LEAVE_CIRCLE_SUCCESS, this);

        View viewBottom = rootView.findViewById(R.id.view_bottom);
        if (viewBottom != null) {
            viewBottom.setBackgroundColor(getResources().getColor(R.color
                    .transparent));
        }
        // When the title bar background container id is absent from the layout, the parent of
        // view_bottom is made transparent in its place.
        View titleBarBg = rootView.findViewById(R.id.title_bar_bg_container);
        if (viewBottom != null && titleBarBg == null) {
            titleBarBg = (View) viewBottom.getParent();
        }
        if (titleBarBg != null) {
            titleBarBg.setBackgroundColor(getResources().getColor(R.color
                    .transparent));
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be read before the views are built, because loading the detail uses
        // circleId and initStateFrame checks barid.
        readCircleArguments();
        initViews4();
    }

    /**
     * The order matters: onEmptyList creates the adapter before initCircleHead, because
     * addHeaderView does nothing while the adapter is null. The header exists before
     * loadCircleDetail, so cached details can fill it at once.
     */
    protected void initViews4() {
            createFloatButton = (SkinImageView) getActivity().findViewById(R.id.clique_create_float);

            joinButton = (SkinButton) getActivity().findViewById(R.id.clique_join_btn);
            joinLayout = (LinearLayout) getActivity().findViewById(R.id.join_layout);

            titleBar = rootView.findViewById(R.id.moment_title_bar);
            backButton = (ImageView) titleBar.findViewById(R.id.back);
            backButton.setImageResource(R.drawable.ic_back_w);
            moreMenuButton = (ImageView) titleBar.findViewById(R.id.more_menu);
            titleBar.findViewById(R.id.nav_split).setVisibility(View.GONE);
            titleBarBg = rootView.findViewById(R.id.clique_title_bg);

            feedList = (FeedRecyclerView) getActivity().findViewById(R.id.clique_listview);
            feedList.setTitleBarEnabled(false);
            feedList.setActivity(getActivity());

            // the title bar fades in over the first 120dp of scrolling
            final int threshold = DensityUtil.dip2px(getActivity(), 120.0f);
            feedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int deltaX, int deltaY) {
                    // The offset is accumulated from scroll deltas rather than read from the list.
                    // For example, with threshold 240px and offset 60px, the background alpha is
                    // 0.25 and the icons stay light. Past 240px the icons switch to the dark set
                    // and the background is fully opaque.
                    scrollOffset = scrollOffset + deltaY;
                    if (scrollOffset > threshold) {
                        backButton.setImageResource(R.drawable.ic_back_b);
                        moreMenuButton.setImageResource(R.drawable.action_bar_setting);
                        titleBarBg.setAlpha(1.0f);
                    } else {
                        backButton.setImageResource(R.drawable.ic_back_w);
                        moreMenuButton.setImageResource(R.drawable.action_bar_setting_w);
                        titleBarBg.setAlpha((float) scrollOffset / threshold);
                    }
                }
            });

            onEmptyList();

        initCircleHead();
        loadCircleDetail();

        queryParams.setListener(this, feedList);
        swipeRefresh = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.BC10));
        feedList.setRefreshLayout(swipeRefresh);
        addPagerListener(new PageLoadCallback() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads the circle details alongside the list, so membership
                // and header data stay current with the feed.
                sceneHelper.loadDetail(queryParams.circleId, queryParams.gameId);
            }

            @Override
            public void onLoadFinished() {
                super.onLoadFinished();
                hideProgress();
            }

            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
                View contentView = getView();
                // This callback can arrive after the fragment has detached, so it bails out when
                // there is no activity or view.
                if (getActivity() == null || contentView == null)
                    return;
                hideProgress();

                if (circleHead != null) {
                    // The empty view lives inside the circle header rather than replacing the
                    // list, so the header and filter bar stay visible when the list has no items.
                    View emptyView = circleHead.findViewById(R.id.empty_view);
                    if (isEmpty) {
                        setEmptyContent((EmptyView) emptyView.findViewById(R.id.empty_content_view));
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onLoadFailed() {
                if (circleHead != null) {
                    View emptyView = circleHead.findViewById(R.id.empty_view);
                    // setEmptyContent runs first and hides the reload button. The click listener
                    // and the network-error state are applied afterwards on the same EmptyView.
                    setEmptyContent((EmptyView) emptyView.findViewById(R.id.empty_content_view));
                    ((EmptyView) emptyView.findViewById(R.id.empty_content_view)).reloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != feedList) {
                                // Retrying refreshes the list and reloads the circle details,
                                // mirroring what pull-to-refresh does.
                                feedList.refreshWithIndicator(false);
                            }
                            sceneHelper.loadDetail(queryParams.circleId, queryParams.gameId);
                        }
                    });
                    ((EmptyView) emptyView.findViewById(R.id.empty_content_view)).showNetworkError();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        createFloatButton.setOnClickListener(this);
        // Both bottom controls start hidden. updateBottomLayout decides which one appears once
        // circle details are known.
        createFloatButton.setVisibility(View.GONE);
        joinButton.setOnClickListener(this);
        joinLayout.setVisibility(View.GONE);

        initStateFrame();

        updateBottomLayout();
    }

    private void setEmptyContent(EmptyView emptyView) {
        if (emptyView != null) {
            // Sets the message, icon and hidden reload button used for an empty circle. A null
            // view is ignored.
            emptyView.setMessage("圈子很冷清，什么内容都没有T^T");
            emptyView.setIconResource(R.drawable.empty_4);
            emptyView.reloadButton.setVisibility(View.GONE);
        }
    }

    protected void initStateFrame() {
        View backIcon = rootView.findViewById(R.id.back);
        if (backIcon != null) {
            backIcon.setOnClickListener(this);
        }
        ImageView menuIcon = (ImageView) rootView.findViewById(R.id.more_menu);
        if (menuIcon != null) {
            menuIcon.setVisibility(View.VISIBLE);
            menuIcon.setOnClickListener(this);
            menuIcon.setImageResource(R.drawable.action_bar_setting_w);
            // The secondary menu is wired only when more_menu exists, and it is shown only when a
            // positive BAR_ID was read from the intent. Clicking it opens the net bar detail
            // dialog.
            ImageView menu2ndIcon = (ImageView) rootView.findViewById(R.id.menu_2nd);
            menu2ndIcon.setOnClickListener(this);
            if (queryParams.barid > 0) {
                menu2ndIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /** BookTopicFragment (Kotlin) reads these as mWrapper, mListView, mListAdapter, mSwipeRefreshLayout. */
    protected ContextWrapper getMWrapper() {
        return queryParams;
    }

    protected FeedRecyclerView getMListView() {
        return feedList;
    }

    protected CircleFeedRecyclerAdapter getMListAdapter() {
        return adapter;
    }

    protected SwipeRefreshLayout getMSwipeRefreshLayout() {
        return swipeRefresh;
    }

    /**
     * A null listener is ignored, so the list keeps whatever page view it already had.
     */
    protected void addPagerListener(PageStateListener listener) {
        if (listener != null) {
            feedList.setPageView(listener);
        }
    }

    protected void onEmptyList() {
        // The circle source must be set on queryParams before the adapter is built, because the
        // adapter receives the same queryParams object.
        queryParams.circleSource = getCircleSource();
        adapter = new CircleFeedRecyclerAdapter(getActivity(), feedList, queryParams);
        feedList.setAdapter(adapter);
    }

    protected void readCircleArguments() {
        Activity activity = getActivity();
        if (activity != null) {
            // 读取circle_id
            Bundle bundle = getArguments();
            if (bundle != null) {
                // A non-zero circle_id argument takes precedence. The intent is consulted only
                // when the argument is absent or 0, and barid is read only on that path. For
                // example, if the arguments hold circle_id 42, the intent's circle_id and BAR_ID
                // are not read. Nothing is read while the fragment has no activity.
                queryParams.circleId = bundle.getLong("circle_id", 0l);
            }
            if (queryParams.circleId == 0) {
                Intent intent = activity.getIntent();
                queryParams.circleId = intent.getLongExtra("circle_id", 0l);
                queryParams.barid = intent.getLongExtra("BAR_ID", 0l);
            }
        }
    }

    /**
     * Overridable hook for the source tag passed to the adapter through queryParams. Here it is an
     * empty string.
     */
    protected String getCircleSource() {
        return "";
    }

    public void setTitleBarVisible(boolean visible) {
        if (visible) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    private void loadCircleDetail() {
        // load cache
        circleInfo = sceneHelper.getCachedDetail(queryParams.circleId);
        if (circleHead != null && circleInfo != null) {
            circleHead.updateCircle(queryParams.circleId, circleInfo);
        }

        // load new data
        sceneHelper.setListener(new CircleDetailSceneHelper.OnDetailLoadedListener() {
            @Override
            public void onDetailLoaded(JSONObject object) {
                // Results that arrive after the fragment is destroyed, or null results, are
                // dropped, leaving the state from the cache or the previous load.
                if (isDestroyed_()) {
                    return;
                }
                if (object == null) {
                    return;
                }

                if (getActivity() != null && getActivity().getIntent() != null) {
                    // The category is copied into the host activity's intent, where other code
                    // using that intent can read it.
                    getActivity().getIntent().putExtra("circle_category", object.optString("category"));
                }
                circleInfo = object;
                if (circleHead != null) {
                    circleHead.updateCircle(queryParams.circleId, object);
                }
                circleName = object.optString("name");
                // Both flags are set only when the server field equals 1. A missing field yields 0
                // and therefore false.
                queryParams.isAdmin = object.optInt("isAdmin") == 1;
                queryParams.isJoint = object.optInt("isIn") == 1;
                updateBottomLayout();
            }
        });
        sceneHelper.loadDetail(queryParams.circleId, queryParams.gameId);
    }

    protected void initCircleHead() {
        circleHead = new CircleHead(getActivity());
        circleHead.setContextWrapper(queryParams);
        circleHead.getFilterBar().setListener(new CircleFilterBar.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(int filterIndex) {
                // Changing the filter sets the adapter's mode and then refreshes the list through
                // onTabSwitched, so the new filter takes effect on a fresh first page.
                adapter.setFilterMode(filterIndex);
                onTabSwitched();
            }
        });
        addHeaderView(circleHead);
    }

    protected void addHeaderView(View view) {
        // Before onEmptyList has created the adapter this call does nothing, so the header is
        // dropped silently.
        if (adapter != null && view != null) {
            adapter.addHeaderView(view);
        }

    }

    protected void removeHeaderView(View view) {
        if (adapter != null && view != null) {
            adapter.removeHeaderView(view);
        }
    }

    @Override
    public void onLocationPermissionGot() {
        super.onLocationPermissionGot();
        final LocationRequester requester = new LocationRequester(getContext());
        requester
                .setCallback(new LocationCallback() {
                    @Override
                    public void onLocated(double latitude, double longitude) {
                        // The location is only stored here. It feeds the navigation data of the
                        // net bar dialog and stays null if locating fails or never finishes.
                        location = new LatLng(latitude, longitude);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                    }
                })
                .start();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Request codes 1, 2 and 3 (post, join, manage) are matched in onActivityResult, which
        // refreshes after any of them returns RESULT_OK.
        if (viewId == R.id.back) {
            getActivity().finish();
        } else if (viewId == R.id.more_menu) {
            if (queryParams.circleId >= 0) {
                Intent intent = new Intent(getActivity(), CircleManagerActivity.class);
                intent.putExtra("CIRCLE_MANAGER_KEY", queryParams.circleId);
                startActivityForResult(intent, 3);
                EventReporter.reportIfNotEmpty("610", "23512");
            }
        } else if (viewId == R.id.clique_create_float) {
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            // Posting requires a current game, a bound role and loaded circle details. A non-empty
            // limitDesc means posting is refused, and its text is shown as a toast instead of
            // opening the editor.
            if (gameItem != null && RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, getActivity())
                    && circleInfo != null) {
                String limitDesc = circleInfo.optString("limitDesc");
                if (TextUtils.isEmpty(limitDesc)) {
                    Intent intent = new Intent(getActivity(), SubmitMomentActivity.class);
                    intent.putExtra("circle_id", queryParams.circleId);
                    startActivityForResult(intent, 1);
                    EventReporter.reportEvent23803();
                } else {
                    TGTToast.showToast(limitDesc);
                }
            }
        } else if (viewId == R.id.clique_join_btn) {
            Intent intent = new Intent(getActivity(), CircleJoinConfirmActivity.class);
            intent.putExtra("text", circleName);
            intent.putExtra("circleId", queryParams.circleId);
            startActivityForResult(intent, 2);
        } else if (viewId == R.id.menu_2nd) {
            NetbarDetailDialog netbarDetailDialog = new NetbarDetailDialog(getActivity(), queryParams.barid, queryParams.circleId);
            netbarDetailDialog.hideCircleEntrance(true);
            netbarDetailDialog.setNavigationData(location);
            netbarDetailDialog.show();
        }
    }

    @Override
    public void eventProc(EventId eventId, Object o) {
        // Each branch that touches the adapter checks for an attached activity and a non-null
        // adapter, because events can arrive while the view is absent. The second argument to
        // updateFeedItem differs by event: 2 for likes, 3 for comments and 1 for item add or
        // modify.
        switch (eventId) {
            case ON_STG_FEED_LIKE_MOD: {
                if (getActivity() != null && adapter != null) {
                    FeedItem feed = (FeedItem) o;
                    adapter.updateFeedItem(feed, 2);
                }
                break;
            }
            case ON_STG_FEED_COMMENT_ADD:
            case ON_STG_FEED_COMMENT_DEL: {
                if (getActivity() != null && adapter != null) {
                    // Comment events carry a map whose "feed" entry holds the affected item,
                    // unlike the like and item events, which pass the FeedItem directly.
                    HashMap<String, Object> hash = (HashMap<String, Object>) o;
                    FeedItem feed = (FeedItem) hash.get("feed");
                    adapter.updateFeedItem(feed, 3);
                }
                break;
            }
            case ON_STG_FEED_ITEM_ADD:
            case ON_STG_FEED_ITEM_MOD: {
                FeedItem feed = (FeedItem) o;
                // Added or modified feeds update the list only when their author matches
                // queryParams.friendUserId.
                if (feed.f_userId == queryParams.friendUserId && getActivity() != null && adapter != null) {
                    adapter.updateFeedItem(feed, 1);
                }
                break;
            }
            case ON_STG_FEED_ITEM_DEL: {
                if (getActivity() != null && adapter != null) {
                    // Delete events carry only the feed id as a Long.
                    long feedId = (Long) o;
                    adapter.removeFeedItem(feedId);
                }
                break;
            }
            case ON_STG_CIRCLE_DATA_CHANGE: {
                if (getActivity() != null && queryParams.circleId > 0) {
                    sceneHelper.loadDetail(queryParams.circleId, queryParams.gameId);
                }
                break;
            }
            case ON_JOIN_CIRCLE_SUCCESS: {
                // Join and leave events only flip the membership flag. The bottom bar changes on
                // the next detail load, which calls updateBottomLayout.
                queryParams.isJoint = true;
                break;
            }
            case ON_LEAVE_CIRCLE_SUCCESS: {
                queryParams.isJoint = false;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onTabSwitched() {
        if (feedList != null) {
            feedList.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops the registered events from touching views and the adapter after
        // the view is gone.
        eventManager.unregisterAll();
        if (null != feedList) {
            feedList.attachAdapter();
        }
        if (circleHead != null) {
            circleHead.release();
        }
        if (adapter != null) {
            adapter.unregisterFollowListener();
        }
    }

    protected void updateBottomLayout() {
        // The swipe container's bottom margin reserves room for the join bar so it does not cover
        // the list. For example, with isIn 0 and verifyType 1 the join bar shows and the margin is
        // 60dp. Members see the post button and no margin. With verifyType 2 both controls are
        // hidden. For other verifyType values, non-members see no change in visibility.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) swipeRefresh.getLayoutParams();
        if (circleInfo == null) {
            createFloatButton.setVisibility(View.GONE);
            joinLayout.setVisibility(View.GONE);
            params.bottomMargin = 0;
        } else {
            boolean isIn = circleInfo.optInt("isIn") == 1;
            int verifyType = circleInfo.optInt("verifyType");
            if (isIn) {
                createFloatButton.setVisibility(View.VISIBLE);
                joinLayout.setVisibility(View.GONE);
                params.bottomMargin = DensityUtil.dip2px(getActivity(), 0.0f);
            } else if (!isIn && (verifyType == 0 || verifyType == 1)) {
                createFloatButton.setVisibility(View.GONE);
                joinLayout.setVisibility(View.VISIBLE);
                params.bottomMargin = DensityUtil.dip2px(getActivity(), 60.0f);
            } else if (!isIn && verifyType == 2) {
                createFloatButton.setVisibility(View.GONE);
                joinLayout.setVisibility(View.GONE);
                params.bottomMargin = DensityUtil.dip2px(getActivity(), 0.0f);
            }
            swipeRefresh.setLayoutParams(params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.i("CircleFragment", "requestCode:" + requestCode + ", resultCode:" + resultCode);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshAfterResult();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            refreshAfterResult();
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            refreshAfterResult();
        }
    }

    /**
     * Reloads both the list and the circle details, so a new post, a membership change or a
     * management edit shows up on return.
     */
    private void refreshAfterResult() {
        onTabSwitched();
        sceneHelper.loadDetail(queryParams.circleId, queryParams.gameId);
    }

    public void insertFeedItem(FeedItem feed) {
        if (feed != null && getActivity() != null && adapter != null) {
            // The feed is parsed before being prepended, and the whole list is redrawn. Null feeds
            // and calls made while detached or before the adapter exists are ignored.
            feed.parseFeedData();
            adapter.addDataHead(Arrays.asList(feed));
            adapter.notifyDataSetChanged();
        }
    }
}
