/*
 * Shows a scrollable feed of recommended moments for one tag and keeps it in step with feed events
 * that arrive through an event registry. onCreateView reads the tag id, tag type and income type
 * from the arguments, builds the shared query context in initStateFrame, then wires the recycler,
 * adapter, header, empty view and page listener in initViews. eventProc patches or removes single
 * feed items in the adapter, and hides the floating create button while the matching list scrolls.
 * The create button opens the submit screen, and a successful return refreshes the list for tag
 * type 5.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.information.TipsHelper;
import com.tencent.gamehelper.ui.moment.header.HeaderViewFactory;
import com.tencent.gamehelper.ui.moment2.RecommendFeedAdapter;
import com.tencent.gamehelper.ui.moment2.recycler.FeedRecyclerView;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.pagerlistview.PagerListListener;

import java.util.HashMap;

public class RecomMomentFragment extends MomentBaseFragment implements View.OnClickListener, ProcListener {

    protected EventRegistry eventManager;
    protected long tagId;
    protected int tagType;
    protected String topic;
    protected HeaderViewFactory headerView;
    protected FeedRecyclerView recyclerView;
    protected RecommendFeedAdapter momentAdapter;
    protected int momentIncomeType;
    private TextView refreshTips;
    private TipsHelper tipsHelper;


    /**
     * Arguments must be set, or the first getLong throws a NullPointerException; a missing key
     * reads as 0. initStateFrame has to run before initViews, because initViews and createAdapter
     * both read queryParams.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_moment_recommend, null);
        eventManager = new EventRegistry();
        // These six registrations live until onDestroyView calls unregisterAll; a recreated view
        // makes a fresh registry and registers again.
        eventManager.register(EventId.ON_STG_FEED_LIKE_MOD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_MOD, this);
        eventManager.register(EventId.ON_STG_FEED_ITEM_DEL, this);
        eventManager.register(EventId.ON_STG_FEED_COMMENT_ADD, this);
        eventManager.register(EventId.ON_STG_FEED_COMMENT_DEL, this);
        eventManager.register(EventId.ON_MOMENT_LIST_STATE, this);
        Bundle bundle = getArguments();
        tagId = bundle.getLong("tagId");
        tagType = bundle.getInt("tagType");
        momentIncomeType = bundle.getInt("momentincometype");
        tipsHelper = new TipsHelper();
        initStateFrame();
        initViews(inflate);
        return inflate;
    }


    /**
     * The empty view starts in its loading state: the spinner is shown and the "nothing" panel is
     * hidden until the page listener reports a result.
     */
    public void initViews(View inflate) {
        refreshTips = inflate.findViewById(R.id.tv_refresh_tips);
        recyclerView = inflate.findViewById(R.id.moment_recyclerview);
        recyclerView.setActivity(getActivity());
        View createMomentBtn = inflate.findViewById(R.id.moment_create_float);
        createMomentBtn.setVisibility(View.VISIBLE);
        createMomentBtn.setOnClickListener(this);
        momentAdapter = createAdapter(tagType);
        recyclerView.setAdapter(momentAdapter);
        SwipeRefreshLayout swipeRefreshLayout = inflate.findViewById(R.id.swipe_container);
        recyclerView.setRefreshLayout(swipeRefreshLayout);
        View emptyView = inflate.findViewById(R.id.empty_view);
        emptyView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.nothing).setVisibility(View.GONE);
        // The back_index button doubles as a retry that reloads the list from scratch.
        emptyView.findViewById(R.id.back_index).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null) {
                    recyclerView.refresh();
                }
            }
        });
        // Lets the query context call back into the recycler, so it must be set before the header
        // factory and adapter use queryParams.
        queryParams.listViewListener = recyclerView;
        headerView = new HeaderViewFactory(getActivity());
        View headerViewObject = headerView.createSuggestView(this.topic, queryParams);
        // The adapter's header is replaced only when the factory returns a view; a null result
        // leaves the adapter's own header untouched.
        if (null != headerViewObject) {
            momentAdapter.replaceHeaderView(headerViewObject);
        }
        recyclerView.setPageView(new PagerListListener() {
            @Override
            public void showTip(String msg) {
                tipsHelper.showTips(getActivity(), refreshTips, msg);
            }

            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
                // The empty view is reached in two ways: a load that finds nothing, and a failed
                // load through onLoadFailed. Both turn the spinner off and show the "nothing"
                // panel with its retry button.
                if (isEmpty) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.findViewById(R.id.loading).setVisibility(View.GONE);
                    emptyView.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
                    emptyView.findViewById(R.id.back_index).setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadFailed() {
                onEmptyStateChanged(true);
            }

        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventManager.unregisterAll();
    }

    @Override
    public void onClick(View v) {
        // Only the floating create button is handled here; clicks on any other view are ignored.
        if (v.getId() == R.id.moment_create_float) {
            onEmptyList();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call in onEmptyList. Only tag type 5
        // reloads after a moment is posted; other tag types keep their current list.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (tagType == 5) {
                if (null != recyclerView) {
                    recyclerView.refresh();
                }
            }
        }
    }

    /**
     * Opens the submit screen only when a current game exists and checkRoleBound passes for it.
     * The topic comes from the arguments rather than the topic field, and it is passed as
     * DEFAULT_TOPIC only for tag type 5 with a non-empty topic.
     */
    private void onEmptyList() {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null && RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, getActivity())) {
            Intent intent = new Intent(getActivity(), SubmitMomentActivity.class);
            String topic = getArguments().getString("topic");
            if (tagType == 5 && !TextUtils.isEmpty(topic)) {
                intent.putExtra("DEFAULT_TOPIC", topic);
            }
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void eventProc(EventId id, Object extra) {
        // Every case that touches the adapter first returns if the fragment is detached or the
        // adapter is not yet built. The second argument to updateFeedItem differs per event: 2 for
        // likes, 3 for comments, 1 for item edits.
        switch (id) {
            case ON_STG_FEED_LIKE_MOD: {
                if (getActivity() == null || momentAdapter == null) {
                    return;
                }
                FeedItem feedItem = (FeedItem) extra;
                momentAdapter.updateFeedItem(feedItem, 2);
            }
            break;

            case ON_STG_FEED_COMMENT_ADD:
            case ON_STG_FEED_COMMENT_DEL: {
                if (getActivity() == null || momentAdapter == null) {
                    return;
                }
                // Comment events carry a map whose "feed" entry holds the changed FeedItem, not
                // the item itself.
                HashMap feedMap = (HashMap) extra;
                momentAdapter.updateFeedItem((FeedItem) feedMap.get("feed"), 3);
            }
            break;
            case ON_STG_FEED_ITEM_MOD: {
                FeedItem item = (FeedItem) extra;
                // Edits are applied only to feeds whose owner matches the friend user id in this
                // fragment's query context.
                if (item.f_userId == queryParams.friendUserId) {
                    if (getActivity() == null || momentAdapter == null) {
                        return;
                    }
                    momentAdapter.updateFeedItem(item, 1);
                }
            }
            break;
            case ON_STG_FEED_ITEM_DEL: {
                if (getActivity() == null || momentAdapter == null) {
                    return;
                }
                // The delete event carries the feed id as a boxed Long, which is unboxed here.
                long dynamicId = (Long) extra;
                momentAdapter.removeFeedById(dynamicId);
            }
            break;
            case ON_MOMENT_LIST_STATE:{
                // List-state events are shared by every list; the friendUserId check keeps this
                // fragment from reacting to another list's scrolling.
                if(extra == null || !(extra instanceof ContextWrapper)){
                    return;
                }
                ContextWrapper wrapper = (ContextWrapper)extra;
                if(getActivity() == null || wrapper.friendUserId != queryParams.friendUserId){
                    return;
                }
                // Scrolling hides the create button, and stopping shows it again.
                final  int visibility = wrapper.listScroll ? View.GONE : View.VISIBLE;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view is looked up again inside the Runnable because it may be
                        // destroyed by the time the UI thread runs it.
                        if(getView() != null){
                            getView().findViewById(R.id.moment_create_float).setVisibility(visibility);
                        }
                    }
                });
            }break;
            default:
                break;
        }
    }

    /**
     * Replaces queryParams with a new context built from the tag id read in onCreateView, so it
     * has to run after the arguments are read.
     */
    protected void initStateFrame() {
        queryParams = new ContextWrapper();
        queryParams.init(tagId, 0, 5);
        queryParams.momentIncomeType = momentIncomeType;
    }

    /**
     * The adapter is bound to recyclerView and queryParams, so both must already be set when this
     * is called.
     */
    protected RecommendFeedAdapter createAdapter(int type) {
        return new RecommendFeedAdapter(getActivity(), recyclerView, queryParams);
    }
}
