/*
 * Shows the moment feed for the user held in queryParams in a recycler list, with an optional
 * header, a title bar and an empty or error view. onCreateView builds or reuses the root view,
 * registers feed storage events and wires the title bar. onViewCreated then creates the list,
 * header and SimpleFeedAdapter and hooks them to queryParams. Feed events raised elsewhere update,
 * add or remove items in the adapter, and listListener toggles the empty container. Double-tapping
 * the title, the reload button and onTabSwitched each refresh the list; onDestroyView undoes the
 * registrations.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.ui.moment.callback.MomentMarker;
import com.tencent.gamehelper.ui.moment.message.MessageMomentActivity;
import com.tencent.gamehelper.ui.moment2.recycler.FeedRecyclerView;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;
import com.tencent.gamehelper.view.pagerlistview.PageStateListener;
import com.tencent.story.common.widget.EmptyView;

import java.util.HashMap;

public class MineMomentFragment extends MomentBaseFragment implements View.OnClickListener,
        ProcListener, TabViewFactory, MomentMarker {

    /**
     * Created anew on each onCreateView and cleared with unregisterAll in onDestroyView.
     */
    private EventRegistry registry;
    private View rootView;
    private FeedRecyclerView feedList;
    private MomentHeader feedHelper;
    private View emptyContainer;
    private EmptyView emptyView;

    private SimpleFeedAdapter feedAdapter;

    private GestureDetector gestureDetector;
    /**
     * A double tap on the title refreshes the list through onTabSwitched.
     */
    private GestureDetector.SimpleOnGestureListener doubleTapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onTabSwitched();
            return true;
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept across view recreation. A kept view is first
        // detached from its old parent, since a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_moment_recyclerview, null);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(rootView);
            }
        }
        registry = new EventRegistry();
        registry.register(EventId.ON_STG_FEED_LIKE_MOD, this);
        registry.register(EventId.ON_STG_FEED_ITEM_ADD, this);
        registry.register(EventId.ON_STG_FEED_ITEM_MOD, this);
        registry.register(EventId.ON_STG_FEED_ITEM_DEL, this);
        registry.register(EventId.ON_STG_FEED_COMMENT_ADD, this);
        registry.register(EventId.ON_STG_FEED_COMMENT_DEL, this);

        rootView.findViewById(R.id.back).setOnClickListener(this);
        TextView titleView = rootView.findViewById(R.id.title);
        titleView.setText(R.string.feed_mine_title);
        gestureDetector = new GestureDetector(getActivity(), doubleTapListener);
        titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true so the title consumes every touch event, letting the detector see
                // each down and up of a double tap.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        View v = rootView.findViewById(R.id.view_bottom);
        if (v != null) {
            v.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        View titleBarBg = rootView.findViewById(R.id.title_bar_bg_container);
        // Without a dedicated title bar background container, the parent of view_bottom is used
        // and made transparent.
        if (v != null && titleBarBg == null) {
            titleBarBg = (View) v.getParent();
        }

        if (titleBarBg != null) {
            titleBarBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        ImageView moreMenuView = rootView.findViewById(R.id.more_menu);
        moreMenuView.setVisibility(View.VISIBLE);
        moreMenuView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feedList = (FeedRecyclerView) getView().findViewById(R.id.moment_listview);
        feedList.setActivity(getActivity());
        configureRecyclerView(feedList);

        // Restores whether the header was hidden before it is created below.
        if (savedInstanceState != null) {
            setHideHeaderView(savedInstanceState.getBoolean("ARG_KEY_HIDE_HEAD", false));
        }

        feedHelper = createHeaderView(true, null);

        feedAdapter = new SimpleFeedAdapter(getActivity(), feedList, queryParams);
        // createHeaderView may return null, in which case the adapter gets no header.
        if (feedHelper != null) {
            feedAdapter.addHeaderView(feedHelper.getView());
        }
        feedList.setAdapter(feedAdapter);
        // queryParams comes from the base class and receives this fragment and the list only after
        // the adapter is attached.
        queryParams.setListener(this, feedList);

        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        feedList.setRefreshLayout(swipeRefresh);
        feedList.setPageView(listListener);

        emptyContainer = getView().findViewById(R.id.empty_view_container);
        emptyView = (EmptyView) emptyContainer.findViewById(R.id.nothing);
        emptyView.setTopMarginInDp(40.0F);
        // The reload button refreshes the same way a double tap on the title does.
        emptyView.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabSwitched();
            }
        });
    }

    private PageStateListener listListener = new PageLoadCallback() {
        @Override
        public void onEmpty(final boolean empty) {
            // Skipped when the fragment is detached or has no view.
            if (getActivity() != null && rootView != null) {
                if (empty) {
                    emptyView.show("大大还真是安静如鸡呢(ಥ_ಥ)", R.drawable.empty_person_moment, "");
                    emptyContainer.setVisibility(View.VISIBLE);
                } else {
                    emptyContainer.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onLoadFailed() {
            // A failed load swaps the empty view to its network error state.
            emptyView.showNetworkError();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            getActivity().finish();
        } else if (id == R.id.more_menu) {
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            // Opens the message page only when a current game is known and checkRoleBound passes
            // for it; the read event with true is sent after the activity starts.
            if (gameItem != null && RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, getActivity())) {
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, MessageMomentActivity.class);
                    activity.startActivity(intent);
                    EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MOMENT_NEW_MSG_READ, Boolean.valueOf(true));
                }
            }
        }
    }

    @Override
    public void eventProc(final EventId id, Object param) {
        switch (id) {
            // The number given to updateFeedItem picks the kind of update: 2 for likes, 3 for
            // comments, 1 for an added or edited item.
            case ON_STG_FEED_LIKE_MOD: {
                if (getActivity() != null && feedAdapter != null) {
                    feedAdapter.updateFeedItem((FeedItem) param, 2);
                }
                break;
            }
            case ON_STG_FEED_COMMENT_ADD:
            case ON_STG_FEED_COMMENT_DEL: {
                if (getActivity() != null && feedAdapter != null) {
                    // Comment events carry a HashMap whose "feed" entry is the FeedItem.
                    HashMap hashMap = (HashMap) param;
                    FeedItem feedItem = (FeedItem) hashMap.get("feed");
                    feedAdapter.updateFeedItem(feedItem, 3);
                }
                break;
            }
            case ON_STG_FEED_ITEM_ADD: {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An added item means the list is no longer empty, so the empty view
                            // is hidden on the UI thread.
                            listListener.onEmpty(false);
                        }
                    });
                }
            }
            // an added feed falls through to be updated like an edited one
            case ON_STG_FEED_ITEM_MOD: {
                FeedItem item = (FeedItem) param;
                // Only items whose f_userId matches queryParams.friendUserId are applied; param
                // must be a FeedItem or the cast throws.
                if (item.f_userId == queryParams.friendUserId && getActivity() != null && feedAdapter != null) {
                    feedAdapter.updateFeedItem(item, 1);
                }
                break;
            }
            case ON_STG_FEED_ITEM_DEL: {
                if (getActivity() != null && feedAdapter != null) {
                    // Delete events carry the feed id as a Long.
                    long feedId = (Long) param;
                    boolean deleted = feedAdapter.removeFeedById(feedId);
                    // The empty view is shown only when a removal happened and left the adapter
                    // with no items.
                    if (deleted && feedAdapter.getItemCount() <= 0) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listListener.onEmpty(true);
                            }
                        });
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are passed on to the header.
        if (resultCode == Activity.RESULT_OK && feedHelper != null) {
            feedHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        if (feedHelper != null) {
            // The header opens the camera only once permission is granted and it exists.
            feedHelper.openCamera();
        }
    }

    @Override
    public void onTabSwitched() {
        if (feedList != null) {
            // feedList is null until onViewCreated has run, so an early call does nothing.
            feedList.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every feed event registered in onCreateView, so a recreated view registers afresh.
        registry.unregisterAll();
        if (feedList != null) {
            feedList.attachAdapter();
        }
        if (feedHelper != null) {
            feedHelper.unregisterEvents();
        }
        if (feedAdapter != null) {
            feedAdapter.unregisterFollowListener();
        }
    }

    @Override
    public View createView() {
        return feedList;
    }
}
