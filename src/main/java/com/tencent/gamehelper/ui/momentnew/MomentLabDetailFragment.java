/*
 * Lists the posts of one lab tag and keeps that list in step with changes made elsewhere.
 * onCreateView registers for feed events, reads labId, tagId and name from the arguments, builds
 * queryParams and then the views. That order matters because createAdapter passes queryParams to
 * LabFeedProvider. Like, comment, edit and delete events patch the adapter in place, and
 * list-state events hide the floating create button while the list scrolls. The create button
 * opens SubmitMomentActivity with request code 1, and a successful result refreshes the list;
 * registrations are dropped in onDestroyView.
 */
package com.tencent.gamehelper.ui.momentnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.MomentBaseFragment;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.moment2.FeedListAdapter;
import com.tencent.gamehelper.ui.moment2.recycler.FeedRecyclerView;
import com.tencent.gamehelper.ui.momentnew.lab.LabFeedProvider;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.pagerlistview.PagerListListener;

import java.util.HashMap;

/**
 * 圈子详情 -- 帖子列表
 */
public class MomentLabDetailFragment extends MomentBaseFragment implements View.OnClickListener, ProcListener {

    /**
     * Copied into queryParams.labid, which is also sent as the default label for new posts.
     */
    protected int labId;
    /**
     * Used both as the first argument of queryParams.init and as the state that picks the adapter.
     */
    protected int tagId;

    protected FeedRecyclerView recyclerView;
    protected FeedListAdapter adapter;
    protected EventRegistry eventRegistry;
    protected String labName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moment_focus, null);
        eventRegistry = new EventRegistry();
        eventRegistry.register(EventId.ON_STG_FEED_LIKE_MOD, this);
        eventRegistry.register(EventId.ON_STG_FEED_ITEM_MOD, this);
        eventRegistry.register(EventId.ON_STG_FEED_ITEM_DEL, this);
        eventRegistry.register(EventId.ON_STG_FEED_COMMENT_ADD, this); //评论和回复
        eventRegistry.register(EventId.ON_STG_FEED_COMMENT_DEL, this); //评论和回复
        eventRegistry.register(EventId.ON_MOMENT_LIST_STATE, this);

        // Arguments must be present; a missing int key reads 0 and a missing name reads null.
        Bundle args = getArguments();
        labId = args.getInt("labId");
        tagId = args.getInt("tagId");
        labName = args.getString("name");

        // Must come before initViews, whose createAdapter call passes queryParams on.
        initStateFrame();

        initViews(view);
        return view;
    }

    public void initViews(View view) {
        View createFloat = view.findViewById(R.id.moment_create_float);
        createFloat.setVisibility(View.VISIBLE);
        createFloat.setOnClickListener(this);
        recyclerView = (FeedRecyclerView) view.findViewById(R.id.moment_recyclerview);
        recyclerView.setActivity(getActivity());
        // recyclerView is assigned just above because the provider receives it.
        adapter = createAdapter(tagId);

        recyclerView.setAdapter(adapter);

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        recyclerView.setRefreshLayout(refreshLayout);

        // The empty view starts in its loading state; its back_index button reloads the first
        // page.
        final View emptyLayout = view.findViewById(R.id.empty_view);
        emptyLayout.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        emptyLayout.findViewById(R.id.nothing).setVisibility(View.GONE);
        emptyLayout.findViewById(R.id.back_index).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null) {
                    recyclerView.reloadFirstPage();
                }
            }
        });
        recyclerView.setPageView(new PagerListListener() {
            @Override
            public void showTip(String msg) {
            }

            @Override
            public void onEmptyStateChanged(boolean empty) {
                // An empty list swaps the spinner for the "nothing" state and the reload button; a
                // non-empty list hides the whole empty view.
                if (empty) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.findViewById(R.id.loading).setVisibility(View.GONE);
                    emptyLayout.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
                    emptyLayout.findViewById(R.id.back_index).setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations in onCreateView, so events stop reaching this fragment once
        // its views are gone.
        eventRegistry.unregisterAll();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.moment_create_float) {
            startSubmitMoment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result for request code 1, the one startSubmitMoment uses, triggers a
        // refresh; other codes and cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: //发新帖子
                    if (recyclerView != null) {
                        recyclerView.refresh();
                    }
                    break;
            }
        }
    }

    @Override
    public void eventProc(EventId id, Object object) {
        // Each event carries a different payload: a FeedItem for likes and edits, a HashMap
        // holding the item under "feed" for comments, a Long id for deletes, and a ContextWrapper
        // for list state.
        switch (id) {
            case ON_STG_FEED_LIKE_MOD:
                if (getActivity() != null) {
                    if (adapter != null) {
                        adapter.updateFeedItem((FeedItem)object, 2);
                    }
                }
                break;
            case ON_STG_FEED_COMMENT_ADD:
            case ON_STG_FEED_COMMENT_DEL:
                if (getActivity() != null) {
                    if (adapter != null) {
                        HashMap map = (HashMap) object;
                        FeedItem item = (FeedItem) map.get("feed");
                        adapter.updateFeedItem(item, 3);
                    }
                }
                break;
            case ON_STG_FEED_ITEM_MOD:
                FeedItem item0 = (FeedItem) object;
                // Edits are applied only when the item's user id equals queryParams.friendUserId.
                if (item0.f_userId == queryParams.friendUserId) {
                    if (getActivity() != null) {
                        if (adapter != null) {
                            adapter.updateFeedItem(item0, 1);
                        }
                    }
                }
                break;
            case ON_STG_FEED_ITEM_DEL:
                Long delId = (Long) object;
                if (getActivity() != null) {
                    if (adapter != null) {
                        adapter.removeFeedItem(delId);
                    }
                }
                break;
            case ON_MOMENT_LIST_STATE:    //列表状态得改变(滚动或停止)
                // The instanceof check also excludes null, so the explicit null test adds nothing.
                if (object != null && object instanceof ContextWrapper) {
                    ContextWrapper wrapper = (ContextWrapper) object;
                    if (getActivity() != null && wrapper.friendUserId == queryParams.friendUserId) {
                        // A scrolling list hides the floating create button and a stopped list
                        // shows it; runOnUiThread puts the view change on the main thread whatever
                        // thread delivered the event.
                        final int visibility = wrapper.listScroll ? View.GONE : View.VISIBLE;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() != null) {
                                    getView().findViewById(R.id.moment_create_float).setVisibility(visibility);
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    protected void initStateFrame() {
        queryParams = new ContextWrapper();
        queryParams.init(tagId, 0, 5);
        // labid is set after init, so init cannot overwrite it.
        queryParams.labid = labId;
    }

    protected FeedListAdapter createAdapter(int state) {
        FeedListAdapter adapter;
        // All three cases build the same provider with the state as its last argument, and any
        // other state falls back to 1; for example, tagId 7 gives a provider with 1.
        switch (state) {
            case 1:
                adapter = new LabFeedProvider(getActivity(), recyclerView, queryParams, 1);
                break;
            case 2:
                adapter = new LabFeedProvider(getActivity(), recyclerView, queryParams, 2);
                break;
            case 3:
                adapter = new LabFeedProvider(getActivity(), recyclerView, queryParams, 3);
                break;
            default:
                adapter = new LabFeedProvider(getActivity(), recyclerView, queryParams, 1);
        }
        return adapter;
    }

    private void startSubmitMoment() {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // Returns quietly when no game is selected or checkRoleBound returns false.
        if (gameItem == null || !RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, getActivity())) {
            return;
        }

        Intent intent = new Intent(getActivity(), SubmitMomentActivity.class);
        // The topic is optional and forwarded only when it is non-empty.
        String topic = getArguments().getString("topic");
        if (!TextUtils.isEmpty(topic)) {
            intent.putExtra("DEFAULT_TOPIC", topic);
        }
        // The labels extra is the lab id as text; for example, labid 12 gives "12".
        intent.putExtra("DEFAULT_LABLES", getLabelsParam());
        // Request code 1 is the one onActivityResult checks before refreshing.
        startActivityForResult(intent, 1);
    }

    private String getLabelsParam() {
        // Gives an empty string only when queryParams has not been built yet.
        return queryParams != null ? String.valueOf(queryParams.labid) : "";
    }
}
