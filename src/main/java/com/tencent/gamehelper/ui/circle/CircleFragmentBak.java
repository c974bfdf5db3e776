/*
 * Shows one circle's page: a header view with the circle's details sits above a paged feed list,
 * with a floating post button, a join bar and a swipe-to-refresh container. The circle id comes
 * from the fragment arguments or, failing that, from the host activity's intent. It is kept in the
 * inherited ContextWrapper queryParams, which the adapter, the header and the detail loads all
 * read. Details are shown first from CircleDetailSceneHelper's cache and then from an async load,
 * whose listener updates the header, the admin and member flags and the button layout. After that,
 * event-bus updates and activity results refresh single feed items or reload both the list and the
 * details.
 */
package com.tencent.gamehelper.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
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

public class CircleFragmentBak extends MomentBaseFragment implements View.OnClickListener, ProcListener, MomentMarker {

    protected CircleFeedListAdapter feedAdapter;
    protected FeedPageListView feedList;
    /**
     * Created with the fragment so that pull-to-refresh, event handlers and activity results can
     * reload details; its result listener is set once in loadDetail.
     */
    protected CircleDetailSceneHelper detailHelper = new CircleDetailSceneHelper();
    protected SkinImageView createFloatButton;
    protected SwipeRefreshLayout swipeRefresh;
    /**
     * Created in onCreateView and cleared with unregisterAll in onDestroyView, so events are
     * delivered only while the view exists.
     */
    private EventRegistry eventManager;
    private CircleHead circleHead;
    private View rootView;
    private SkinButton joinButton;
    private LinearLayout joinLayout;
    private String circleName;
    /**
     * Latest circle detail JSON. It is null until the cache or a load supplies it, and while it is
     * null the post button and the join bar stay hidden and tapping post does nothing.
     */
    private JSONObject circleInfo;
    /**
     * Set only when a location request succeeds after permission is granted, so it can still be
     * null when the net bar dialog is opened.
     */
    private LatLng location;

    public CircleFragmentBak() {
        // queryParams is declared in the base class and must exist before onCreateView, because
        // readArguments and initViews5 write into it.
        queryParams = new ContextWrapper();
        queryParams.init(1, 0, 6);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_circle_bak, container, false);
        // Nine events are registered with this fragment as the listener, and all are handled in
        // eventProc.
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
        // Makes the bottom view and the title bar background transparent. If the layout has no
        // title_bar_bg_container, the parent of view_bottom is used as the background instead.
        View view = rootView.findViewById(R.id.view_bottom);
        if (view != null) {
            view.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        View statusBg = rootView.findViewById(R.id.title_bar_bg_container);
        if (view != null && statusBg == null) {
            statusBg = (View) view.getParent();
        }
        if (statusBg != null) {
            statusBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read before views are set up, because onEmptyList, loadDetail and
        // initStateFrame all use circleId or barid.
        readArguments();
        initViews5();
    }

    /**
     * Looks its views up through the activity, so the fragment's layout must already be attached.
     * The header is added before the adapter is bound. The cached detail is applied after the
     * header exists so it can fill it. updateJoinButtons runs last because it needs swipeRefresh,
     * createFloatButton and joinLayout found above.
     */
    protected void initViews5() {
        createFloatButton = (SkinImageView) getActivity().findViewById(R.id.clique_create_float);
        joinButton = (SkinButton) getActivity().findViewById(R.id.clique_join_btn);
        joinLayout = (LinearLayout) getActivity().findViewById(R.id.join_layout);
        feedList = (FeedPageListView) getActivity().findViewById(R.id.clique_listview);
        feedList.setActivity(getActivity());
        initHead();
        onEmptyList();
        loadDetail();
        queryParams.setListener(this, feedList);
        swipeRefresh = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.BC10));
        feedList.setRefreshLayout(swipeRefresh);
        addPageListener(new PageLoadCallback() {
            @Override
            public void onLoadFinished() {
                super.onLoadFinished();
                hideProgress();
            }

            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
                View view = getView();
                if (getActivity() != null && view != null) {
                    hideProgress();
                    if (null != circleHead) {
                        View emptyView = circleHead.findViewById(R.id.empty_view);
                        if (isEmpty) {
                            ViewGroup.LayoutParams temp = emptyView.getLayoutParams();
                            // The height is computed only the first time, so the empty view fills
                            // the list below the header. For example, a 1600px list with a 600px
                            // header gives a 1000px empty view.
                            if (temp.height <= 0) {
                                temp.height = feedList.getHeight() - circleHead.getHeight();
                                emptyView.setLayoutParams(temp);
                            }
                            showEmptyView((EmptyView) emptyView.findViewById(R.id.empty_content_view));
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh also reloads the circle details so the header and the buttons
                // stay current with the feed.
                detailHelper.loadDetail(queryParams.circleId, queryParams.gameId);
            }
        });
        createFloatButton.setOnClickListener(this);
        createFloatButton.setVisibility(View.GONE);
        joinButton.setOnClickListener(this);
        joinLayout.setVisibility(View.GONE);
        initStateFrame();
        updateJoinButtons();
    }

    private void showEmptyView(EmptyView emptyView) {
        if (emptyView != null) {
            emptyView.setMessage("圈子很冷清，什么内容都没有T^T");
            emptyView.setIconResource(R.drawable.empty_4);
            // The reload button is hidden, so an empty circle offers no retry from this view.
            emptyView.reloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the back and settings icons in rootView. The net bar icon is shown here only when
     * barid was already known from the intent; CircleHead.bindDetail can show it later when the
     * details carry a barId.
     */
    protected void initStateFrame() {
        View view = rootView.findViewById(R.id.back);
        if (view != null) {
            view.setOnClickListener(this);
        }

        ImageView moreMenu = (ImageView) rootView.findViewById(R.id.more_menu);
        if (moreMenu != null) {
            moreMenu.setVisibility(View.VISIBLE);
            moreMenu.setOnClickListener(this);
            moreMenu.setImageResource(R.drawable.action_bar_setting_w);
            // The net bar icon is looked up only when more_menu exists, and is then assumed to be
            // present too.
            ImageView netbar = (ImageView) rootView.findViewById(R.id.menu_2nd);
            netbar.setOnClickListener(this);
            if (queryParams.barid > 0) {
                netbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /** BookTopicFragmentBak (Kotlin) reads these as mWrapper, mListView, mListAdapter, mSwipeRefreshLayout. */
    protected ContextWrapper getMWrapper() {
        return queryParams;
    }

    protected FeedPageListView getMListView() {
        return feedList;
    }

    protected CircleFeedListAdapter getMListAdapter() {
        return feedAdapter;
    }

    protected SwipeRefreshLayout getMSwipeRefreshLayout() {
        return swipeRefresh;
    }

    /**
     * A null listener is ignored.
     */
    protected void addPageListener(PageStateListener listener) {
        if (listener != null) {
            feedList.setPageListener(listener);
        }
    }

    /**
     * Creates the adapter with the source returned by getCircleSource, which subclasses can
     * override, and binds it to the list.
     */
    protected void onEmptyList() {
        queryParams.circleSource = getCircleSource();
        this.feedAdapter = new CircleFeedListAdapter(getActivity(), feedList, queryParams);
        feedList.bindAdapter(feedAdapter);
    }

    /**
     * A circle_id in the fragment arguments wins. The intent is read only when that id is missing
     * or 0, and barid is read only in that case, so barid otherwise stays 0 until bindDetail
     * copies it from the details.
     */
    protected void readArguments() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            queryParams.circleId = args.getLong("circle_id", 0);
        }
        if (queryParams.circleId == 0) {
            Intent intent = activity.getIntent();
            queryParams.circleId = intent.getLongExtra("circle_id", 0);
            queryParams.barid = intent.getLongExtra("BAR_ID", 0);
        }

    }

    protected String getCircleSource() {
        return "";
    }

    /**
     * Shows any cached detail at once, then registers the listener before starting the load, so
     * the async result always reaches the header and the buttons.
     */
    private void loadDetail() {
        circleInfo = detailHelper.getCachedDetail(queryParams.circleId);
        if (circleHead != null && circleInfo != null) {
            circleHead.updateCircle(queryParams.circleId, circleInfo);
        }
        detailHelper.setListener(new CircleDetailSceneHelper.OnDetailLoadedListener() {
            @Override
            public void onDetailLoaded(JSONObject detail) {
                // A result that arrives after the fragment is destroyed is dropped so that no
                // views are touched.
                if (isDestroyed_()) {
                    return;
                }
                if (null != detail) {
                    if (getActivity() != null && getActivity().getIntent() != null) {
                        // The category is stored on the host activity's intent, where code holding
                        // that intent can read it.
                        getActivity().getIntent().putExtra("circle_category", detail.optString("category"));
                    }
                    circleInfo = detail;
                    if (circleHead != null) {
                        circleHead.updateCircle(queryParams.circleId, detail);
                    }
                    circleName = detail.optString("name");
                    // Only a value of 1 sets the flag; optInt gives 0 for a missing key, so absent
                    // flags mean not admin and not joined.
                    queryParams.isAdmin = detail.optInt("isAdmin") == 1;
                    queryParams.isJoint = detail.optInt("isIn") == 1;
                    updateJoinButtons();
                }
            }
        });
        detailHelper.loadDetail(queryParams.circleId, queryParams.gameId);
    }

    /**
     * A filter change sets the adapter's mode and then restarts the list load. The adapter is
     * created after this method runs, so the listener relies on the user tapping only later.
     */
    protected void initHead() {
        circleHead = new CircleHead(getActivity());
        circleHead.setContextWrapper(queryParams);
        circleHead.getFilterBar().setListener(new CircleFilterBar.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(int mode) {
                feedAdapter.setFilterMode(mode);
                onTabSwitched();
            }
        });
        addHeaderView(circleHead);
    }

    protected void addHeaderView(View view) {
        // The null checks make these helpers no-ops before feedList has been found.
        if (null == feedList || null == view) {
            return;
        }
        feedList.addHeaderView(view);
    }

    protected void removeHeaderView(View view) {
        if (null == feedList || null == view) {
            return;
        }
        feedList.removeHeaderView(view);
    }

    protected void addFooterView(View view) {
        if (null == feedList || null == view) {
            return;
        }
        feedList.addFooterView(view);
    }

    @Override
    public void onLocationPermissionGot() {
        super.onLocationPermissionGot();

        // The coordinates are kept only for the net bar dialog's navigation; a failure leaves any
        // earlier value in place.
        new LocationRequester(getContext()).setCallback(new LocationCallback() {
            @Override
            public void onLocated(double latitude, double longitude) {
                location = new LatLng(latitude, longitude);
            }

            @Override
            public void onFailed(int errorCode, String errorText) {
                super.onFailed(errorCode, errorText);
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the list's title alpha to 0 each time the page resumes.
        feedList.setTitleAlpha(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            getActivity().finish();
        } else if (id == R.id.more_menu) {
            long circleId = queryParams.circleId;
            // The check allows 0 as well, so the manager screen opens even when no id was
            // resolved. Request code 3 is matched in onActivityResult.
            if (circleId >= 0) {
                Intent intent = new Intent(getActivity(), CircleManagerActivity.class);
                intent.putExtra("CIRCLE_MANAGER_KEY", circleId);
                startActivityForResult(intent, 3);
                EventReporter.reportIfNotEmpty("610", "23512");
            }
        } else if (id == R.id.clique_create_float) {
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            // Posting needs a current game with a bound role and loaded circle info. A non-empty
            // limitDesc blocks posting and is shown as a toast instead.
            if (gameItem != null && RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, getActivity())) {
                if (null != circleInfo) {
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
            }
        } else if (id == R.id.clique_join_btn) {
            // The join confirmation uses request code 2, and a RESULT_OK there reloads the list
            // and the details.
            Intent intent = new Intent(getActivity(), CircleJoinConfirmActivity.class);
            intent.putExtra("text", circleName);
            intent.putExtra("circleId", queryParams.circleId);
            startActivityForResult(intent, 2);
        } else if (id == R.id.menu_2nd) {
            NetbarDetailDialog dialog = new NetbarDetailDialog(getActivity(), queryParams.barid, queryParams.circleId);
            dialog.hideCircleEntrance(true);
            dialog.setNavigationData(location);
            dialog.show();
        }
    }

    @Override
    public void eventProc(EventId id, Object param) {
        // Every branch except join and leave returns when the fragment is detached. Comment events
        // carry a map keyed "feed", and item deletion carries the feed id as a Long.
        switch (id) {
            case ON_STG_FEED_LIKE_MOD:
                if (getActivity() == null)
                    return;
                if (feedAdapter != null) {

                    feedAdapter.refreshItem((FeedItem) param, 2);
                }
                break;
            case ON_STG_FEED_COMMENT_ADD:
            case ON_STG_FEED_COMMENT_DEL: {
                if (getActivity() == null)
                    return;
                if (feedAdapter != null) {
                    HashMap<String, FeedItem> map = (HashMap) param;

                    feedAdapter.refreshItem(map.get("feed"), 3);
                }
                break;
            }
            case ON_STG_FEED_ITEM_ADD:
            case ON_STG_FEED_ITEM_MOD: {
                FeedItem item = (FeedItem) param;
                // Added or changed items are refreshed only when the feed's user id equals
                // queryParams.friendUserId; other items are ignored.
                if (item.f_userId == queryParams.friendUserId) {
                    if (getActivity() == null)
                        return;
                    if (feedAdapter != null) {

                        feedAdapter.refreshItem((FeedItem) param, 1);
                    }
                }
                break;
            }
            case ON_STG_FEED_ITEM_DEL:
                if (getActivity() == null)
                    return;
                if (feedAdapter != null) {

                    feedAdapter.removeItem((Long) param);
                }
                break;
            case ON_STG_CIRCLE_DATA_CHANGE:
                if (getActivity() == null)
                    return;
                if (queryParams.circleId > 0) {
                    detailHelper.loadDetail(queryParams.circleId, queryParams.gameId);
                }
                break;
            case ON_JOIN_CIRCLE_SUCCESS:
                // Only the flag changes here. The join buttons are not updated, since
                // updateJoinButtons reads circleInfo rather than isJoint.
                queryParams.isJoint = true;
                break;
            case ON_LEAVE_CIRCLE_SUCCESS:
                queryParams.isJoint = false;
                break;
        }
    }

    @Override
    public void onTabSwitched() {
        if (feedList != null) {
            feedList.startRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops event callbacks from reaching the adapter while the header and
        // the adapter are being released.
        eventManager.unregisterAll();
        if (feedList != null) {
            feedList.attachAdapter();
        }
        if (circleHead != null) {
            circleHead.release();
        }
        if (feedAdapter != null) {
            feedAdapter.onDestroy();
        }
    }

    /**
     * Reads isIn and verifyType from circleInfo. With no info, both controls are hidden and the
     * margin is 0. A member sees the post button. A non-member with verifyType 0 or 1 sees the
     * join bar, with a 60dp bottom margin so the bar does not cover the list. A non-member with
     * verifyType 2 sees neither. Any other verifyType leaves the visibility and the margin
     * unchanged.
     */
    protected void updateJoinButtons() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) swipeRefresh.getLayoutParams();
        if (circleInfo == null) {
            createFloatButton.setVisibility(View.GONE);
            joinLayout.setVisibility(View.GONE);
            params.bottomMargin = 0;
            return;
        }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        TLog.i("CircleFragment", "requestCode:" + requestCode + ", resultCode:" + resultCode);

        // Request codes 1, 2 and 3 (post, join, manage) all reload on RESULT_OK; cancelled results
        // change nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            reloadData();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            reloadData();
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }

    /**
     * Restarts the feed list and reloads the circle details, so a post, a join or a settings
     * change shows up in both.
     */
    private void reloadData() {
        onTabSwitched();
        detailHelper.loadDetail(queryParams.circleId, queryParams.gameId);
    }

    /**
     * Ignores null input and a detached fragment. The item's data is parsed before it is inserted
     * at the top, and the list is then redrawn.
     */
    public void prependFeed(FeedItem res) {
        if (null == res) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        if (feedAdapter != null) {
            res.parseFeedData();
            feedAdapter.prependItems(Arrays.asList(res));
            feedAdapter.notifyDataSetChanged();
        }
    }

}
