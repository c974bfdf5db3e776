/*
 * Shows a user's game role cards in a paged, pull-to-refresh list, with a StatePanel covering the
 * loading, empty and content states. initData picks the user and role from the arguments and
 * builds queryParams. initViews then wires the list, the GameCardAdapter and the panel, so it must
 * run second because the adapter is built from queryParams and roleId. The PageLoadCallback
 * switches the panel as pages arrive. An ON_REFRESH_GAME_TAB event restarts loading; that listener
 * is added in initData and removed in onDestroyView.
 */
package com.tencent.gamehelper.ui.moment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.bible.utils.DisplayUtils;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.ui.game.AddGameActivity;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.utils.NumberParser;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;

import java.util.ArrayList;

public class GameFragment extends BaseContentFragment implements ProcListener, TabViewFactory {
    private String TAG = GameFragment.class.getSimpleName();

    private View rootView;
    private SwipeRefreshLayout swipeRefresh;
    private FeedPageListView feedList;
    private GameCardAdapter roleAdapter;
    private ContextWrapper queryParams;

    /**
     * Role handed to the adapter; it stays 0 when there are no arguments or the "roleId" key is
     * absent.
     */
    private long roleId;
    private StatePanel emptyController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must come before initViews, which reads queryParams and roleId.
        rootView = inflater.inflate(R.layout.fragment_gallery, null);
        initData();
        initViews(rootView);
        return rootView;
    }

    private void initData() {
        // Defaults to the signed-in account's user id, parsed from its string form.
        long userId = NumberParser.parseLong(AccountMgr.getInstance().getPlatformAccountInfo().userId);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With arguments present this replaces the account id even when "friendUserId" is
            // missing, in which case Bundle.getLong yields 0.
            userId = bundle.getLong("friendUserId");
            roleId = bundle.getLong("roleId", 0);
        }

        queryParams = new ContextWrapper();
        queryParams.init(userId, 0, 2);
        // Paired with the removal in onDestroyView, so each view lifetime adds and drops the
        // listener once.
        EventCenter.getInstance().addListener(EventId.ON_REFRESH_GAME_TAB, this);
    }

    private void initViews(View v) {
        ViewGroup emptyContainer = v.findViewById(R.id.empty_view);
        emptyContainer.setVisibility(View.VISIBLE);
        // The container is shown and its children cleared before StatePanel receives it; the panel
        // then starts in the loading state.
        emptyContainer.removeAllViews();
        feedList = v.findViewById(R.id.gallery_list);
        emptyController = new StatePanel(getContext(), emptyContainer, feedList);
        emptyController.setTopPadding(DisplayUtils.dp2px(getContext(), 60.0F));
        emptyController.showLoading();

        swipeRefresh = v.findViewById(R.id.swipe_container);
        feedList.setRefreshLayout(swipeRefresh);
        feedList.setActivity(getActivity());
        feedList.setBackgroundColor(getResources().getColor(R.color.c6));
        roleAdapter = new GameCardAdapter(getActivity(), feedList, queryParams);
        roleAdapter.setRoleId(roleId);
        // The adapter reports refresh progress to the same StatePanel that the page callback
        // drives.
        roleAdapter.refreshListener = emptyController;
        feedList.setPageListener(emptyListener);

        // Bound only after the refresh layout, activity, background and page listener are set on
        // the list.
        feedList.bindAdapter(roleAdapter);
    }

    private PageLoadCallback emptyListener = new PageLoadCallback() {

        @Override
        public void onLoadFinished() {
            super.onLoadFinished();
            TLog.d(TAG, "onComplete.");
            // Content is shown only once the adapter holds at least one card; an empty result is
            // left to onEmpty.
            if (roleAdapter != null && roleAdapter.getCount() != 0) {
                emptyController.showContent();
            }
        }

        @Override
        public void onRefresh() {
            super.onRefresh();
            TLog.d(TAG, "onStart.");
        }

        @Override
        public void onEmpty(boolean empty) {
            TLog.d(TAG, "onEmpty." + empty);
            // Page results can arrive after the fragment is torn down; the views are not touched
            // then.
            if (isDestroyed_()) {
                return;
            }
            if (empty) {
                // When the two ids in queryParams match, the empty state gets an add-game button
                // that opens AddGameActivity with an empty list; otherwise only the message is
                // shown.
                if (queryParams.friendUserId == queryParams.userId) {
                    emptyController.showEmptyWithButton("当前暂无游戏角色", "添加游戏", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddGameActivity.start(getActivity(), new ArrayList());
                        }
                    });
                } else {
                    emptyController.showEmpty("当前暂无游戏角色");
                }
                // Looked up across the whole root view and possibly absent, hence the null check.
                ImageView iv = rootView.findViewById(R.id.iv_empty_img);
                if (iv != null) {
                    // decode at the image's own pixel size and size the view to match
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inScaled = false;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.skin_loading_no_content, opts);
                    TLog.d(TAG, "drawable: " + bitmap.getWidth() + " " + bitmap.getHeight());
                    iv.setImageBitmap(bitmap);

                    ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                    // Sizes the view to the bitmap's pixel size; for example, a 300×200 bitmap
                    // gives a 300×200 px view.
                    layoutParams.width = bitmap.getWidth();
                    layoutParams.height = bitmap.getHeight();
                }

            } else {
                emptyController.showContent();
            }
        }

    };

    @Override
    public void initViews() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventCenter.getInstance().removeListener(EventId.ON_REFRESH_GAME_TAB, this);
        // Leaves the panel in its content state on teardown.
        emptyController.showContent();
    }

    @Override
    public View createView() {
        // Falls back to the field when no root view has been inflated yet.
        return rootView != null ? rootView.findViewById(R.id.gallery_list) : feedList;
    }

    @Override
    protected void onShowVisible() {
        super.onShowVisible();
    }

    @Override
    public void eventProc(EventId id, Object param) {
        // The event is ignored until the list exists.
        if (id == EventId.ON_REFRESH_GAME_TAB && feedList != null) {
            feedList.startRefresh();
        }
    }
}
