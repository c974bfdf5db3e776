/*
 * Fragment that shows one friend's feed of moments with a profile header, pull-to-refresh, an
 * empty or offline page, an add-friend action and a report menu. onCreateView registers for feed
 * and friendship storage events and wires the title-bar buttons. onViewCreated builds the list,
 * the header and the SimpleFeedAdapter, and hands queryParams the fragment and the list as
 * listeners. eventProc applies each event to the adapter, and onDestroyView releases the
 * registrations made in onCreateView. A double tap on the title, the empty page's reload button
 * and onTabSwitched all refresh the list through feedList.refresh.
 */
package com.tencent.gamehelper.ui.moment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.netscene.AddFriendScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.ui.main.ReportActivity;
import com.tencent.gamehelper.ui.moment.callback.MomentMarker;
import com.tencent.gamehelper.ui.moment2.recycler.FeedRecyclerView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;
import com.tencent.story.common.widget.EmptyView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *   好友的个人动态界面
 */
public class ContactMomentFragment extends MomentBaseFragment implements View.OnClickListener, ProcListener, TabViewFactory, MomentMarker {

    private FeedRecyclerView feedList;              // 动态列表
    private MomentHeader dataLoader;                // 顶部用户信息管理类
    private EmptyView emptyView;           // 动态为空页面
    private SimpleFeedAdapter feedAdapter;          // 适配器
    private EventRegistry eventCenter;              // 注册监听器
    private GestureDetector gestureDetector;
    private PopupWindow actionPopup;                // 更多的弹框

    /**
     * 事件处理监听器
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onTabSwitched();
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container supplies the root's layout parameters.
        View view = inflater.inflate(R.layout.fragment_moment_recyclerview, null);

        // A new registry is created for each view creation; every event registered here is
        // released by unregisterAll in onDestroyView.
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_STG_FEED_LIKE_MOD, this);
        eventCenter.register(EventId.ON_STG_FEED_ITEM_ADD, this);
        eventCenter.register(EventId.ON_STG_FEED_ITEM_MOD, this);
        eventCenter.register(EventId.ON_STG_FEED_ITEM_DEL, this);
        eventCenter.register(EventId.ON_STG_FEED_COMMENT_ADD, this);
        eventCenter.register(EventId.ON_STG_FEED_COMMENT_DEL, this);
        eventCenter.register(EventId.ON_STG_APPFRIENDSHIP_ADD, this);
        eventCenter.register(EventId.ON_STG_APPFRIENDSHIP_MOD, this);

        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.add_friend_btn).setOnClickListener(this);

        // 把底部线设置为透明的
        View line = (View) view.findViewById(R.id.view_bottom);
        if (line != null) {
            line.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        // 把标题栏设置透明。
        View titleBg = view.findViewById(R.id.title_bar_bg_container);
        // When the layout has no dedicated title background, the bottom line's parent is made
        // transparent instead.
        if (line != null && titleBg == null) {
            titleBg = (View) line.getParent();
        }
        if (titleBg != null) {
            titleBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.more_menu);
        // The more-menu icon is made visible here; its click opens the report popup through
        // initStateFrame.
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 标题栏Bar显示文案
        TextView text = (TextView) getView().findViewById(R.id.title);
        text.setText(getResources().getString(R.string.feed_ta_title));

        // 为Title添加双击事件回调。
        gestureDetector = new GestureDetector(getActivity(), gestureListener);
        // findViewById on a view returns that view itself when the id matches, so this is the
        // title TextView.
        text.findViewById(R.id.title).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true consumes every touch on the title after passing it to the gesture
                // detector.
                return true;
            }
        });
        // 初始化视图。创建RecyclerView列表
        feedList = (FeedRecyclerView) getView().findViewById(R.id.moment_listview);
        feedList.setActivity(getActivity());
        // 配置RecyclerView
        configureRecyclerView(feedList);

        // 根据保存的状态判断是否要隐藏头部用户信息。默认是展示
        if (savedInstanceState != null) {
            // Restores the hide-header flag before createHeaderView is called below.
            setHideHeaderView(savedInstanceState.getBoolean("ARG_KEY_HIDE_HEAD", false));
        }

        // May return null, in which case the list gets no header.
        dataLoader = createHeaderView(false, null);

        // 初始化数据
        feedAdapter = new SimpleFeedAdapter(getActivity(), feedList, queryParams);
        if (dataLoader != null) {
            feedAdapter.addHeaderView(dataLoader.getView());
        }
        feedList.setAdapter(feedAdapter);                      // 设置数据
        // queryParams receives this fragment and the list as its callbacks, after the adapter is
        // attached.
        queryParams.setListener(this, feedList);            // 设置数据回调

        // 处理下拉刷新事件
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        // The list drives the swipe container for pull-to-refresh.
        feedList.setRefreshLayout(swipeRefreshLayout);

        final View emptyLayout = getView().findViewById(R.id.empty_view_container);
        emptyView = (EmptyView) emptyLayout.findViewById(R.id.nothing);
        // Without an EmptyView in the layout, neither the empty page nor the load-failure page is
        // set up.
        if (emptyView != null) {
            emptyView.setTopMarginInDp(40.0f);

            // 动态列表为空页面，添加点击事件回调
            emptyView.reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTabSwitched();
                }
            });

            // 动态场景切换监听器。包含无网络及无数据时的页面变更
            feedList.setPageView(new PageLoadCallback() {
                @Override
                public void onEmptyStateChanged(boolean empty) {
                    // Shows the empty container only when the list reports no items and hides it
                    // otherwise.
                    if (empty == true) {            // 动态为空时展示页面
                        emptyView.show("好友很高冷，没发布内容T^T", R.drawable.empty_person_moment, "");
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadFailed() {
                    // 无网络，展示没有网络提示语
                    emptyView.showNetworkError();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            getActivity().finish();
        } else if (id == R.id.add_friend_btn) {
            // Sends an add-friend request for the user whose feed is shown.
            onEmptyList();
        } else if (id == R.id.more_menu) {           // 点击更多菜单
            initStateFrame();
        } else if (id == R.id.report) {               // 点开更多菜单之后的举报回调
            // Opens the report screen with the friend's user id as a string. This id is only wired
            // in the popup built by initStateFrame, so actionPopup is already set when this runs.
            ReportActivity.open(getContext(), String.valueOf(queryParams.friendUserId), 8, "");
            actionPopup.dismiss();
        } else if (id == R.id.empty_view || id == R.id.cancel) {
            actionPopup.dismiss();
        }
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_STG_FEED_LIKE_MOD: {                        // 动态点赞
                if (getActivity() != null) {
                    if (feedAdapter != null) {
                        feedAdapter.updateFeedItem((FeedItem) param, 2);
                    }
                }
                break;
            }
            case ON_STG_FEED_COMMENT_ADD:
            case ON_STG_FEED_COMMENT_DEL: {                      // 评论 or 删除评论
                if (getActivity() != null) {
                    if (feedAdapter != null) {
                        // Comment events carry a map whose "feed" entry is the changed FeedItem.
                        Map<String, Object> map = (HashMap<String, Object>) param;
                        feedAdapter.updateFeedItem((FeedItem) map.get("feed"), 3);
                    }
                }
                break;
            }
            case ON_STG_FEED_ITEM_ADD: {
                FeedItem feedItem1 = (FeedItem)param;
                // New or edited feeds are applied only when the friend shown here wrote them, so
                // other users' posts don't enter this list.
                if(feedItem1.f_userId == queryParams.friendUserId){
                    if (getActivity() != null) {
                        if (feedAdapter != null) {
                            feedAdapter.updateFeedItem((FeedItem) param, 1);
                        }
                    }
                }
                break;
            }
            case ON_STG_FEED_ITEM_MOD: {
                FeedItem feedItem2 = (FeedItem) param;
                if (feedItem2.f_userId == queryParams.friendUserId) {
                    if (getActivity() != null) {
                        if (feedAdapter != null) {
                            feedAdapter.updateFeedItem((FeedItem) param, 1);
                        }
                    }
                }
                break;
            }
            case ON_STG_FEED_ITEM_DEL: {                        // 动态数据被删除
                if (getActivity() != null) {
                    if (feedAdapter != null) {
                        // The parameter is the deleted feed's id and must be a Long for this
                        // unboxing cast.
                        feedAdapter.removeFeedById((long) param);
                    }
                }
                break;
            }
            case ON_STG_APPFRIENDSHIP_ADD:
            case ON_STG_APPFRIENDSHIP_MOD: {
                if (getActivity() != null) {
                    // Hides the add-friend bar only once the two users are app friends, posting
                    // the view change to the UI thread.
                    if (AppFriendShipManager.getInstance().isAppFriend(queryParams.friendUserId, queryParams.userId)) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideAddFriendLayout();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the listeners registered in onCreateView, so events stop reaching a fragment
        // that has no views.
        eventCenter.unregisterAll();
        if (feedList != null) {
            feedList.attachAdapter();
        }
        if (dataLoader != null) {
            dataLoader.unregisterEvents();
        }

        if (feedAdapter != null) {
            feedAdapter.unregisterFollowListener();
        }
    }

    @Override
    public JSONObject getExtraInfo() {
        return null;
    }

    @Override
    public void onTabSwitched() {
        if (feedList != null) {
            feedList.refresh();
        }
    }

    /**
     *  显示更多按钮
     */
    private void initStateFrame() {
        // Builds a new popup on each press of the more menu and replaces the reference to any
        // earlier one.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.feed_action_layout, null);
        // Hides the add-friend entry and its divider, leaving report and cancel.
        view.findViewById(R.id.add_friend).setVisibility(View.GONE);
        view.findViewById(R.id.add_friend_divider).setVisibility(View.GONE);
        TextView reportView = (TextView) view.findViewById(R.id.report);
        reportView.setText("举报动态背景");
        reportView.findViewById(R.id.report).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.empty_view).setOnClickListener(this);
        // The popup fills the screen, and its empty_view area serves as the tap-to-dismiss
        // backdrop.
        actionPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background is set so outside touches are delivered; older platform versions ignore
        // setOutsideTouchable on a popup without a background.
        actionPopup.setBackgroundDrawable(new BitmapDrawable());
        actionPopup.setOutsideTouchable(true);
        // Anchored at the top edge of the first child of the activity's content view.
        ViewGroup parent = (ViewGroup) ((ViewGroup)getActivity().findViewById(android.R.id.content)).getChildAt(0);
        actionPopup.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    // 添加好友
    private void onEmptyList() {
        // Sends the shown user's id as a string; the outcome is only reported by toast.
        AddFriendScene addFriendScene = new AddFriendScene("" + queryParams.friendUserId, -1L);
        addFriendScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String s, JSONObject jsonObject, Object object) {
                if (errType == 0 && errCode == 0) {
                    TGTToast.showToast("已添加为社区好友");
                } else {
                    // On failure the message passed to the callback is shown as it is.
                    TGTToast.showToast(s);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(addFriendScene);
    }

    // 隐藏顶部添加好友布局
    private void hideAddFriendLayout() {
        if (getView() != null) {
            getView().findViewById(R.id.add_friend_layout).setVisibility(View.GONE);
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
            // With the add-friend bar gone, the swipe container's bottom margin is cleared to 0.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) swipeRefreshLayout.getLayoutParams();
            layoutParams.bottomMargin = 0;
            swipeRefreshLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public View createView() {
        // Returns null until onViewCreated has found the list.
        return feedList;
    }
}
