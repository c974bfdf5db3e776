/*
 * Shows a paged feed of game screenshots for one user inside a gallery tab. onCreateView reads the
 * fragment arguments into a ContextWrapper and some fields. initViews then wires a
 * FeedPageListView to a GalleryFeedAdapter2 and a pull-to-refresh layout, and prepares an empty
 * view that stays in a loading state until the first page load finishes. Between onCreate and
 * onDestroy, role-change events from EventCenter that concern the same user swap the adapter's
 * role and refresh the list.
 */
package com.tencent.gamehelper.ui.moment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;
import com.tencent.common.util.JsonUtil;

public class GalleryGamePicFragment extends BaseContentFragment implements ProcListener, TabViewFactory {

    /**
     * Holds the user this feed belongs to; eventProc compares each incoming event's user id
     * against its friendUserId.
     */
    private ContextWrapper galleryParams;
    private FeedPageListView pageList;
    private View rootView;
    private GalleryFeedAdapter2 picAdapter;
    private SwipeRefreshLayout refreshLayout;
    private String tips;
    /**
     * Role currently given to the adapter; updateRole compares against it so a repeated event with
     * the same role does nothing.
     */
    private long roleId;
    private int topOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removals in onDestroy so the fragment stops receiving these events once
        // destroyed; eventProc handles both ids.
        EventCenter.getInstance().addListener(EventId.ON_ROLE_AREA_CHANGED, this);
        EventCenter.getInstance().addListener(EventId.ON_ROLE_LIST_CHANGE_ROLE, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().removeListener(EventId.ON_ROLE_AREA_CHANGED, this);
        EventCenter.getInstance().removeListener(EventId.ON_ROLE_LIST_CHANGE_ROLE, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gallery, null);
        loadArguments();
        initViews(rootView);
        return rootView;
    }

    private void loadArguments() {
        // Defaults to the signed-in account's user id. When arguments exist, Bundle.getLong
        // returns 0 for a missing key, so a bundle without "friendUserId" yields 0 rather than the
        // account id.
        long friendUserId = JsonUtil.parseLong(AccountMgr.getInstance().getPlatformAccountInfo().userId);
        Bundle args = getArguments();

        if (args != null) {
            friendUserId = args.getLong("friendUserId");
            tips = args.getString("param_tips");
            roleId = args.getLong("roleId");
        }

        galleryParams = new ContextWrapper();
        galleryParams.init(friendUserId, 0, 2);
    }

    private void initViews(View root) {
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_container);
        pageList = (FeedPageListView) root.findViewById(R.id.gallery_list);
        pageList.setActivity(getActivity());
        pageList.setBackgroundColor(getResources().getColor(R.color.c6));

        // Arguments without "param_tips" leave tips null, so the built-in tip text is used
        // instead.
        if (TextUtils.isEmpty(tips)) {
            tips = "游戏截图仅保留最近300张，快点分享到动态吧";
        }
        picAdapter = new GalleryFeedAdapter2(getActivity(), pageList, galleryParams, tips, roleId);
        pageList.bindAdapter(picAdapter);
        pageList.setRefreshLayout(refreshLayout);

        final View emptyView = root.findViewById(R.id.empty_view);
        // PARAM_EMPTY carries the tab's empty-state JSON as a string; without arguments the empty
        // string makes bindEmptyView fall back to the default text given here.
        GalleryMainFragment.bindEmptyView("暂时还没有精彩的游戏截图，加油！", getArguments() != null ? getArguments().getString("PARAM_EMPTY") : "",
                emptyView.findViewById(R.id.nothing));
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams)emptyView.getLayoutParams();
        mp.topMargin -= topOffset;
        emptyView.setLayoutParams(mp);
        pageList.setEmptyView(emptyView);

        // Starts in the loading state; the page listener below switches to the empty message once
        // a load finishes, so the empty text is not shown before the first response.
        emptyView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.nothing).setVisibility(View.GONE);

        pageList.setPageListener(new PageLoadCallback() {
            @Override
            public void onLoadFinished() {
                emptyView.findViewById(R.id.loading).setVisibility(View.GONE);
                emptyView.findViewById(R.id.nothing).setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Announces the tab with 0L when the view is created; onShowVisible sends the same event
        // each time the tab becomes visible again.
        EventCenter.getInstance().sendEventWithData(EventId.ON_GALLERY_TAB_CHANGE, 0L);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View createView() {
        // Before onCreateView has run, rootView and pageList are both null, so callers get null.
        if (rootView != null) {
            return rootView.findViewById(R.id.gallery_list);
        }
        return pageList;
    }

    @Override
    protected void onShowVisible() {
        super.onShowVisible();
        View v = getView();
        if (v != null) {
            EventCenter.getInstance().sendEventWithData(EventId.ON_GALLERY_TAB_CHANGE, 0L);
        }
    }

    @Override
    public void eventProc(EventId id, Object data) {
        switch (id) {
        case ON_ROLE_AREA_CHANGED: {
            if (data != null) {
                Object[] arr = (Object[])data;
                // Needs at least four elements, the first three Long, with the third equal to this
                // feed's user; the first element is the new role. For example {7L, 1L, 42L, x}
                // with friendUserId 42 calls updateRole(7).
                if (arr.length > 3 && arr[0] instanceof Long && arr[1] instanceof Long && arr[2] instanceof Long && (long)arr[2] == galleryParams.friendUserId) {
                    updateRole((long)arr[0]);
                }
            }
            break;
        }
        case ON_ROLE_LIST_CHANGE_ROLE: {
            if (data != null) {
                Object[] arr = (Object[])data;
                // Here the user id is the second element and two elements are enough, so {7L, 42L}
                // for user 42 selects role 7.
                if (arr.length > 1 && arr[0] instanceof Long && arr[1] instanceof Long && (long)arr[1] == galleryParams.friendUserId) {
                    updateRole((long)arr[0]);
                }
            }
            break;
        }
        }
    }

    private void updateRole(long roleId2) {
        // An unchanged role is skipped so duplicate events do not reload the list.
        if (roleId2 != roleId) {
            roleId = roleId2;
            picAdapter.setRoleId(roleId);
            // Posting defers the refresh to the GameConfig handler's queue instead of running it
            // inside eventProc.
            GameConfig.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    pageList.startRefresh();
                }
            });
        }
    }
}
