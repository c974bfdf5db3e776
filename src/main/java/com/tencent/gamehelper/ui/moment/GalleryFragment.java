/*
 * Shows a paged gallery list of one user's feed items, taking the current account's user by
 * default or the friendUserId argument when arguments exist. onCreateView builds a ContextWrapper
 * for that user, binds a GalleryFeedAdapter and an empty view, then registers for item add, modify
 * and delete events. The empty view shows a loading indicator until the list's first empty-state
 * callback swaps it for the empty message. setHeaderOffset and setEmptyHeight take effect only if
 * called before onCreateView, because initViews reads them once. DataHolder is a one-shot,
 * process-wide slot for a list of FeedItem.
 */
package com.tencent.gamehelper.ui.moment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;

import java.util.List;

public class GalleryFragment extends BaseContentFragment implements ProcListener, TabViewFactory {
    private SwipeRefreshLayout refreshLayout;
    private FeedPageListView galleryListView;
    private GalleryFeedAdapter galleryAdapter;
    private ContextWrapper feedContext;
    private EventRegistry eventRegistry;
    private String tips;
    private View rootView;
    /**
     * Subtracted from the empty container's top margin in initViews.
     */
    private int headerOffset;
    /**
     * The default -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the empty container fills its
     * parent's height unless setEmptyHeight is called.
     */
    private int emptyHeight = -1;

    public void setHeaderOffset(int offset) {
        headerOffset = offset;
    }

    public void setEmptyHeight(int height) {
        emptyHeight = height;
    }

    /**
     * The single enum constant holds at most one pending list. hasData checks for it without
     * consuming it, and getData returns it and clears the slot, so a second getData returns null.
     */
    public enum DataHolder {
        INSTANCE;

        private List<FeedItem> data;

        public static boolean hasData() {
            return INSTANCE.data != null;
        }

        public static void setData(List<FeedItem> feedItems) {
            INSTANCE.data = feedItems;
        }

        public static List<FeedItem> getData() {
            List<FeedItem> feedItems = INSTANCE.data;
            INSTANCE.data = null;
            return feedItems;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gallery, null);
        initFeedContext();
        initViews(rootView);
        eventRegistry = new EventRegistry();
        eventRegistry.register(EventId.ON_STG_FEED_ITEM_ADD, this);
        eventRegistry.register(EventId.ON_STG_FEED_ITEM_MOD, this);
        eventRegistry.register(EventId.ON_STG_FEED_ITEM_DEL, this);
        return rootView;
    }

    private void initFeedContext() {
        // When arguments exist, friendUserId replaces the account id. A missing key gives Bundle's
        // default of 0, and the user id is then 0.
        long userId = JsonUtil.parseLong(AccountMgr.getInstance().getPlatformAccountInfo().userId);
        Bundle bd = getArguments();
        if (bd != null) {
            userId = bd.getLong("friendUserId");
            tips = bd.getString("param_tips");
        }
        feedContext = new ContextWrapper();
        // The ContextWrapper is initialised with the chosen user id and the values 0 and 2; the
        // adapter and the event filter both read friendUserId from it.
        feedContext.init(userId, 0, 2);
    }

    private void initViews(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        galleryListView = (FeedPageListView) rootView.findViewById(R.id.gallery_list);
        galleryListView.setActivity(getActivity());
        galleryListView.setBackgroundColor(getResources().getColor(R.color.c6));
        galleryAdapter = new GalleryFeedAdapter(getActivity(), galleryListView, feedContext, tips);
        galleryListView.bindAdapter(galleryAdapter);
        galleryListView.setRefreshLayout(refreshLayout);


        final View emptyContainer = rootView.findViewById(R.id.empty_view);
        String emptyTip;
        emptyTip = "分享下你有趣的游戏经历！";
        // With no arguments the button text is ""; with arguments but no PARAM_EMPTY key,
        // getString yields null.
        String emptyBtn = getArguments() != null ? getArguments().getString("PARAM_EMPTY") : "";
        GalleryMainFragment.bindEmptyView(emptyTip, emptyBtn, emptyContainer.findViewById(R.id.nothing));

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) emptyContainer.getLayoutParams();
        // The container is moved up by headerOffset, and its height is forced to emptyHeight.
        lp.topMargin -= headerOffset;
        lp.height = emptyHeight;
        emptyContainer.setLayoutParams(lp);

        galleryListView.setEmptyView(emptyContainer);

        // The container starts in its loading state, with the empty message hidden.
        emptyContainer.findViewById(R.id.loading).setVisibility(View.VISIBLE);

        emptyContainer.findViewById(R.id.nothing).setVisibility(View.GONE);
        galleryListView.setPageListener(new PageLoadCallback() {
            @Override
            public void onEmptyStateChanged(boolean empty) {
                // The flag is ignored: the first callback of either kind replaces the loading
                // indicator with the empty message for good.
                emptyContainer.findViewById(R.id.loading).setVisibility(View.GONE);
                emptyContainer.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tab-change event with 0L is sent each time the view is created; onShowVisible sends
        // the same event.
        EventCenter.getInstance().sendEventWithData(EventId.ON_GALLERY_TAB_CHANGE, 0L);
    }


    @Override
    public void eventProc(EventId event, Object arg) {
        switch (event) {
            case ON_STG_FEED_ITEM_ADD:
            case ON_STG_FEED_ITEM_MOD:
                FeedItem item = (FeedItem) arg;
                // Add and modify events for items owned by a different user are dropped, so only
                // this user's feed changes.
                if (item.f_userId != feedContext.friendUserId) {
                    return;
                }
                if (getActivity() != null && galleryAdapter != null) {
                    galleryAdapter.updateFeedItem(item, 1);
                }
                break;
            case ON_STG_FEED_ITEM_DEL:
                if (getActivity() != null && galleryAdapter != null) {
                    // Deletes are not filtered by user; the id is passed to the adapter whatever
                    // its owner.
                    long feedId = (long) arg;
                    galleryAdapter.removeFeedItem(feedId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //移除注册事件
        eventRegistry.unregisterAll();
    }

    @Override
    public View createView() {
        // It prefers the list found in the current root view and falls back to the field before
        // onCreateView has run.
        return rootView != null ? rootView.findViewById(R.id.gallery_list) : galleryListView;
    }

    @Override
    protected void onShowVisible() {
        super.onShowVisible();
        // The event is sent only once a view exists, so becoming visible before creation sends
        // nothing.
        if (getView() != null) {
            EventCenter.getInstance().sendEventWithData(EventId.ON_GALLERY_TAB_CHANGE, 0L);
        }
    }
}
