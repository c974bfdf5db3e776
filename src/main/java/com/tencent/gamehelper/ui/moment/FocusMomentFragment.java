/*
 * Shows a feed list for one tag and keeps it in step with feed storage events. onCreateView
 * registers for those events, copies the tag settings from the arguments, builds queryParams from
 * them and only then wires up the views. The adapter and the suggestion header both read
 * queryParams, so that order matters. Storage events update, prepend or remove adapter items;
 * added feeds are parsed on a background thread and inserted on the UI thread. The floating create
 * button opens SubmitMomentActivity with request code 1, and a successful result refreshes topic
 * lists. An outer SwipeRefreshLayout, when supplied, disables the inner one.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.moment.header.HeaderViewFactory;
import com.tencent.gamehelper.ui.moment2.FeedListAdapter;
import com.tencent.gamehelper.ui.moment2.RefreshListener;
import com.tencent.gamehelper.ui.moment2.recycler.FeedRecyclerView;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;
import com.tencent.story.common.widget.EmptyView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FocusMomentFragment extends MomentBaseFragment implements View.OnClickListener,
       ProcListener, RefreshListener {
    private SwipeRefreshLayout swipeRefresh;
    protected FeedRecyclerView feedRecyclerView;
    protected EventRegistry eventManager;
    protected long tagId;
    protected int tagType;
    protected String suggest;
    protected int scene;
    protected FeedListAdapter adapter;
    protected int tagIdTag;
    protected int momentIncomeType;
    protected SwipeRefreshLayout refreshLayout;
    protected View createFloatView;

    protected HeaderViewFactory momentHeader;
    View headerView;
    /**
     * Swaps the header into the adapter once the factory reports it ready. The swap is posted to
     * the UI thread because it touches the adapter and views, and it is skipped while no header
     * view exists.
     */
    private HeaderViewFactory.HeaderReadyListener headerListener = new HeaderViewFactory.HeaderReadyListener() {
        @Override
        public void onReady() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (headerView != null) {
                        adapter.replaceHeaderView(headerView);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moment_focus, null);

        eventManager = new EventRegistry();
        eventManager.register(EventId.ON_STG_FEED_LIKE_MOD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_ADD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_MOD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_DEL, this);
        eventManager.register(EventId.ON_STG_FEED_COMMENT_ADD, this);
        eventManager.register(EventId.ON_STG_FEED_COMMENT_DEL, this);
        eventManager.register(EventId.ON_MOMENT_LIST_STATE, this);

        Bundle bundle = getArguments();
        // getArguments is assumed non-null here. Keys that are absent read as 0 or null.
        tagId = bundle.getLong("tagId");
        tagType = bundle.getInt("tagType");
        suggest = bundle.getString("suggest");
        tagIdTag = bundle.getInt("tagIdtag");
        momentIncomeType = bundle.getInt("momentincometype");
        scene = bundle.getInt("scene");

        // Must run before initViews, because createAdapter and createSuggestView both take
        // queryParams.
        initRequestParams();

        initViews(view);

        return view;
    }

    public void initViews(View view){
        createFloatView = view.findViewById(R.id.moment_create_float);
        // Starts hidden and becomes visible only through a list-state event received while the
        // header is visible.
        createFloatView.setVisibility(View.INVISIBLE);
        createFloatView.setOnClickListener(this);

        feedRecyclerView = (FeedRecyclerView) view.findViewById(R.id.moment_recyclerview);
        feedRecyclerView.setActivity(getActivity());
        initStateFrame();
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Covers the case where setRefreshLayout was called before the view existed.
        // setRefreshLayout covers the opposite order.
        if (refreshLayout != null) {
            swipeRefresh.setEnabled(false);
        }
        feedRecyclerView.setRefreshLayout(swipeRefresh);
        // Makes the recycler view the listener that the query parameters report to.
        queryParams.listViewListener = feedRecyclerView;

        momentHeader = new HeaderViewFactory(getActivity());
        momentHeader.setListener(headerListener);
        // The returned view may not be ready yet. headerListener pushes it into the adapter when
        // the factory signals onReady.
        headerView = momentHeader.createSuggestView(suggest, queryParams);
        final View emptyView = view.findViewById(R.id.empty_view);
        // The loading indicator shows until the first empty-state or failure callback replaces it.
        emptyView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.nothing).setVisibility(View.GONE);
        feedRecyclerView.setPageView(new PageLoadCallback() {
            @Override
            public void onEmptyStateChanged(boolean empty) {
                if (empty) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.findViewById(R.id.loading).setVisibility(View.GONE);
                    EmptyView v = (EmptyView) emptyView.findViewById(R.id.nothing);
                    if (v != null) {
                        v.setVisibility(View.VISIBLE);
                        v.show("没有内容，发帖捞我一下吧(ಥ_ಥ)", R.drawable.default_empty, "");
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadFailed() {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.findViewById(R.id.loading).setVisibility(View.GONE);
                EmptyView v = (EmptyView) emptyView.findViewById(R.id.nothing);
                // Retry refreshes without the swipe indicator, since the error view itself is on
                // screen.
                v.reloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (feedRecyclerView != null) {
                            feedRecyclerView.refreshWithIndicator(false);
                        }
                    }
                });
                v.setVisibility(View.VISIBLE);
                v.showNetworkError();
            }

            @Override
            public void onLoadFinished() {
                super.onLoadFinished();
                // Lets subclasses react after each load through the onEmptyList hook, which is a
                // no-op here.
                onEmptyList();
            }
        });
    }

    protected void initStateFrame(){
        // The adapter class depends on tagType (see createAdapter), and each adapter shares the
        // same queryParams.
        adapter = createAdapter(tagType);
        feedRecyclerView.setAdapter(adapter);
    }

    protected void onEmptyList() {}

    public FeedRecyclerView getRecyclerView() {
        return feedRecyclerView;
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        if (this.refreshLayout != null && swipeRefresh != null) {
            swipeRefresh.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventManager.unregisterAll();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.moment_create_float) {
            String topic = getArguments().getString("topic");
            startSubmitMoment(this, tagType, topic);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the one startSubmitMoment uses. Only tagType 5 refreshes here;
            // other tag types ignore the result.
            if (requestCode == 1) {
                if (tagType == 5) {//话题
                    if (feedRecyclerView != null) {
                        feedRecyclerView.refresh();
                    }
                }
            }
        }
    }

    @Override
    public void eventProc(EventId id, Object data) {
        // Each storage event is forwarded to the adapter only while the fragment is attached and
        // the adapter exists. The item-added event is the exception: it defers that check to
        // addFeed.
        switch (id) {
            case ON_STG_FEED_LIKE_MOD: {
                if (getActivity() != null && adapter != null) {
                    FeedItem feedItem = (FeedItem) data;
                    adapter.updateFeedItem(feedItem, 2);
                }
            }
            // Each case ends with break after its block, so there is no fall-through between
            // different events.
            break;
            // Comment add and comment delete share one path and send the same update code.
            case ON_STG_FEED_COMMENT_ADD:
            case ON_STG_FEED_COMMENT_DEL: {
                if (getActivity() != null && adapter != null) {
                    // Comment events carry a map holding the affected feed under "feed", not the
                    // FeedItem itself.
                    Map<String, Object> map = (HashMap<String, Object>) data;
                    FeedItem feedItem = (FeedItem) map.get("feed");
                    adapter.updateFeedItem(feedItem, 3);
                }
            }
            break;
            case ON_STG_FEED_ITEM_MOD: {
                FeedItem feedItem = (FeedItem) data;
                // Only edits to feeds whose f_userId equals queryParams.friendUserId are applied.
                // Edits to other users' feeds are dropped.
                if (feedItem.f_userId == queryParams.friendUserId) {
                    if (getActivity() != null && adapter != null) {
                        adapter.updateFeedItem(feedItem, 1);
                    }
                }
            }
            break;
            case ON_STG_FEED_ITEM_ADD: {
                // The work goes to a background thread because addFeed calls parseFeedData before
                // posting the insert to the UI thread.
                ThreadPool.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        FeedItem feedItem = (FeedItem) data;
                        addFeed(feedItem);
                    }
                });
            }
            break;
            case ON_STG_FEED_ITEM_DEL: {
                if (getActivity() != null && adapter != null) {
                    // The delete event's payload is the feed id as a Long.
                    adapter.removeFeedItem((Long) data);
                }
            }
            break;

            case ON_MOMENT_LIST_STATE: {
                // List-state events carry a ContextWrapper. They matter only while the inherited
                // headerVisible flag is set and the wrapper's friendUserId matches this list's
                // friendUserId.
                if (data != null && data instanceof ContextWrapper && headerVisible) {
                    final ContextWrapper wrapper = (ContextWrapper)data;
                    if (getActivity() != null && wrapper.friendUserId == queryParams.friendUserId) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // headerVisible is checked again because it may have changed
                                // before the posted runnable runs. The button hides while the list
                                // scrolls and shows when it stops.
                                if (createFloatView != null && headerVisible) {
                                    createFloatView.setVisibility(wrapper.listScroll ? View.GONE:View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            }
                break;
            default:
                break;
        }
    }

    protected void initRequestParams(){
        queryParams = new ContextWrapper();
        queryParams.init(tagId,0,5);
        queryParams.momentIncomeType = momentIncomeType;
        queryParams.tagid = tagIdTag;
        queryParams.reportScene = scene;
    }

    protected FeedListAdapter createAdapter(int tagType) {
        FeedListAdapter adapter = null;
        // Type 1 gets HotFeedAdapter and type 5 gets TopicFeedAdapter. Types 2, 3, 4 and 100 get
        // the same FeedListAdapter as the default, so an unknown type still gets a working list.
        switch (tagType){
            case 100:
            case 2:
            case 3:
            case 4:adapter = new FeedListAdapter(getActivity(),feedRecyclerView,queryParams); break;
            case 1:adapter = new HotFeedAdapter(getActivity(),feedRecyclerView,queryParams); break;
            case 5:adapter = new TopicFeedAdapter(getActivity(),feedRecyclerView,queryParams);break;
            default: adapter = new FeedListAdapter(getActivity(),feedRecyclerView,queryParams); break;
        }
        return adapter;
    }

    /**
     * Does nothing unless a current game exists and checkRoleBound returns true for its game id.
     * The topic is attached only for tagType 5 and only when it is non-empty.
     */
    public static void startSubmitMoment(Fragment fragment, int tagType, String topic) {
        Activity activity = fragment.getActivity();
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (null != gameItem) {
            if (RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, activity)) {
                Intent intent = new Intent(activity, SubmitMomentActivity.class);
                if (tagType == 5) {
                    if (!TextUtils.isEmpty(topic)) {
                        intent.putExtra("DEFAULT_TOPIC", topic);
                    }
                }
                // Started from the fragment, so its onActivityResult gets the result.
                fragment.startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (feedRecyclerView != null) {
            // The list shows its own refresh indicator only when no outer refresh layout was
            // supplied.
            feedRecyclerView.refreshWithIndicator(refreshLayout == null);
        }
    }

    @Override
    public void setHeaderVisible(boolean visible) {
        super.setHeaderVisible(visible);
        // Hiding the header also hides the button. Showing it again does not restore the button;
        // the next list-state event does.
        if (!visible && createFloatView != null) {
            createFloatView.setVisibility(View.GONE);
        }
    }

    public void addFeed(final FeedItem feed) {
        final Activity activity = getActivity();
        // A null feed, a detached fragment or a missing adapter makes this a no-op. parseFeedData
        // runs on the calling thread, which is a background thread when called from eventProc.
        if (feed != null && activity != null && adapter != null) {
            feed.parseFeedData();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The new feed is prepended, so a feed just posted appears at the top of the
                    // list.
                    adapter.addDataHead(Arrays.asList(feed));
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
