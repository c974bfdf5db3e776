/*
 * Shows a paged feed of game videos for one user inside a gallery tab, bound to a
 * MomentFeedAdapter. onCreateView inflates the root once and keeps it, then reads the arguments
 * into a ContextWrapper and fields and wires the list, refresh layout and empty view. The empty
 * view shows a loading state until the first page load finishes. While the fragment lives,
 * role-change events for the same user update the adapter's role and post a list refresh.
 * Lifecycle steps are traced with Log.v.
 */
package com.tencent.gamehelper.ui.moment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.tencent.mars.xlog.Log;
import com.tencent.common.util.JsonUtil;

public class GalleryGameVideoFragment extends BaseContentFragment implements ProcListener, TabViewFactory {
    /**
     * Tag for the Log.v lifecycle traces below.
     */
    private static final String TAG = GalleryGameVideoFragment.class.getSimpleName();
    private ContextWrapper galleryParams;
    private FeedPageListView listView;
    private MomentFeedAdapter videoAdapter;
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private String tips;
    private long roleId;
    private int topOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        Log.v(TAG, "onCreateView");
        // The inflated root survives view recreation, but loadArguments and initViews still run on
        // every call, so each call binds a new MomentFeedAdapter to the same list view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gallery, null);
        }
        loadArguments();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventCenter.getInstance().sendEventWithData(EventId.ON_GALLERY_TAB_CHANGE, 0L);
        Log.v(TAG, "onViewCreated");
    }

    private void loadArguments() {
        // Defaults to the signed-in account's user id; with arguments present, Bundle.getLong
        // returns 0 for a missing "friendUserId", replacing that default.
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
        listView = (FeedPageListView) root.findViewById(R.id.gallery_list);
        listView.setActivity(getActivity());
        // Unlike the screenshot tab, tips go to the adapter as read, so a missing "param_tips"
        // arrives as null.
        videoAdapter = new MomentFeedAdapter(getActivity(), listView, galleryParams, tips, roleId);
        listView.bindAdapter(videoAdapter);
        listView.setRefreshLayout(refreshLayout);
        listView.setBackgroundColor(getResources().getColor(R.color.c6));

        final View emptyView = root.findViewById(R.id.empty_view);
        // PARAM_EMPTY holds the tab's empty-state JSON as a string; without arguments the empty
        // string makes bindEmptyView use the default text given here.
        GalleryMainFragment.bindEmptyView("暂时还没有精彩的游戏时刻，加油！", getArguments() != null ? getArguments().getString("PARAM_EMPTY") : "",
            emptyView.findViewById(R.id.nothing));
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams)emptyView.getLayoutParams();
        mp.topMargin -= topOffset;
        emptyView.setLayoutParams(mp);
        listView.setEmptyView(emptyView);
        // Loading is shown first and the page listener switches to the empty message after a load
        // finishes, so the empty text does not appear before data arrives.
        emptyView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.nothing).setVisibility(View.GONE);
        listView.setPageListener(new PageLoadCallback() {
            @Override
            public void onLoadFinished() {
                emptyView.findViewById(R.id.loading).setVisibility(View.GONE);
                emptyView.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initViews() {
        Log.v(TAG, "updateView");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v(TAG, "onDestroyView");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.v(TAG, "OnAttach");
    }

    @Override
    public View createView() {
        // Returns null before onCreateView, since rootView and listView are assigned together
        // there.
        if (rootView != null) {
            return rootView.findViewById(R.id.gallery_list);
        }
        return listView;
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
                // Needs at least four elements, the first three Long, with the third matching this
                // feed's user; the role is the first element. {9L, 1L, 42L, x} with friendUserId
                // 42 calls updateRole(9).
                if (arr.length > 3 && arr[0] instanceof Long && arr[1] instanceof Long && arr[2] instanceof Long && (long)arr[2] == galleryParams.friendUserId) {
                    updateRole((long)arr[0]);
                }
            }
            break;
        }
        case ON_ROLE_LIST_CHANGE_ROLE: {
            if (data != null) {
                Object[] arr = (Object[])data;
                // The user id is the second element here, so {9L, 42L} for user 42 selects role 9.
                if (arr.length > 1 && arr[0] instanceof Long && arr[1] instanceof Long && (long)arr[1] == galleryParams.friendUserId) {
                    updateRole((long)arr[0]);
                }
            }
            break;
        }
        }
    }

    private void updateRole(long roleId2) {
        // Equal roles are ignored so repeated events cause no reload.
        if (roleId2 != roleId) {
            roleId = roleId2;
            videoAdapter.setRoleId(roleId);
            // The refresh runs later from the GameConfig handler's queue instead of inside
            // eventProc.
            GameConfig.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listView.startRefresh();
                }
            });
        }
    }
}
