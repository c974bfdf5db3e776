/*
 * A ListView that drives paged loading of a feed through a BaseFeedAdapter. bindAdapter decides
 * whether to reset and reload, fetch the first page, or restore the saved position. loadFeeds asks
 * the adapter for a request and sends it through SceneCenter, and feedCallback parses the reply
 * and applies it on the UI thread. Scroll events pass through a PauseOnScrollListener or
 * TitleBarScrollListener into scrollListenerImpl, which requests the next page when the last row
 * shows and forwards events to added listeners. Pull-to-refresh and startRefresh go through
 * resetAndLoad, and nested-scrolling calls are delegated to a NestedScrollingChildHelper.
 */
package com.tencent.gamehelper.ui.moment.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.moment.TitleBarScrollListener;
import com.tencent.gamehelper.ui.moment.callback.FeedRefreshListener;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerlistview.PageStateListener;
import com.tencent.wegame.common.utils.NetTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯列表
 */

public class FeedPageListView extends ListView implements NestedScrollingChild, FeedRefreshListener {

    // context
    protected Activity activity;

    /**
     * Looked up by id in the activity and may be null when the layout has no such view.
     */
    protected View titleBar;

    /**
     * Mutated copy of the title bar background, so alpha changes here do not reach other views
     * that share the same drawable state.
     */
    private Drawable titleBackground;

    // 自定义的滚动监听
    private PauseOnScrollListener scrollListener;

    /**
     * Null until bindAdapter runs. loadFeeds, feedCallback and the scroll callbacks all
     * dereference it.
     */
    private BaseFeedAdapter adapter;

    /**
     * Starts as PageStateListener.DEFAULT rather than null, because several paths below call it
     * without a null check.
     */
    private PageStateListener pageListener = PageStateListener.DEFAULT;

    private SwipeRefreshLayout refreshLayout;

    // 当前tab主动触发的刷新动作，等待在列表到顶端之后继续
    private boolean pendingRefresh = false;

    // 上次滚动时列表是否处于触摸状态
    private boolean touching = false;

    // 滚动的顶部标题栏是否开启
    private boolean titleBarEnabled = true;

    /**
     * Extra listeners, called in insertion order after this view's own state handling, and before
     * the throttle in onScroll.
     */
    private List<AbsListView.OnScrollListener> scrollListeners = new ArrayList<AbsListView.OnScrollListener>();

    /**
     * Pull-to-refresh clears the paging fields and reloads from the first page, then informs the
     * page listener.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            resetAndLoad();
            if (null != pageListener) {
                pageListener.onRefresh();
            }
        }
    };

    /**
     * UI changes are all posted with runOnUiThread or MainThreadHandler. Nothing is applied when
     * activity is null, apart from the MainThreadHandler post on the error path.
     */
    private NetEndCallback feedCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int errType, int errCode, String errMsg, JSONObject jsonObject, Object request) {
            // Success path. If "data" is missing, the empty JSONObject is parsed instead.
            // adapter.isLoading takes the result of parseItemsInto.
            if (errType == 0 && errCode == 0) {
                JSONObject data = new JSONObject();
                try {
                    data = jsonObject.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    TLog.i("FeedPageListView", "", e);
                }
                final List items = adapter.parseItems(data);
                adapter.isLoading = adapter.parseItemsInto(items, data);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.refresh();
                            // lastFeedId 0 means this reply is the first page, so the old rows are
                            // dropped and the page listener learns whether the feed is empty.
                            if (adapter.lastFeedId == 0) {
                                adapter.clearItems();
                                // 空页展示
                                boolean emptyPage = items.size() == 0;
                                pageListener.onEmpty(emptyPage);
                            }
                            adapter.addItems(items);
                            adapter.notifyDataSetChanged();
                            // hasMore acts as an in-flight flag: onScroll sets it before
                            // requesting, and clearing it here lets the next scroll to the end
                            // request again.
                            adapter.hasMore = false;
                            if (items.size() >= 0) {
                                adapter.onResume();
                            }
                        }
                    });
                }
            } else {
                // This exact error pair empties the list and sets lastFeedId back to 0, so the
                // next load starts from the first page.
                if (errType == 1 && errCode == -31009) {
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.clearItems();
                                adapter.notifyDataSetChanged();
                                adapter.lastFeedId = 0;
                            }
                        });
                    }
                } else if (errCode == -1 && adapter.lastFeedId != 0) {
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.refresh();
                                adapter.hasMore = false;
                                TGTToast.showToast(activity, errMsg, Toast.LENGTH_SHORT);
                            }
                        });
                    }
                    return;
                }
                // For other errors, the toast is shown only when the adapter reports it cannot
                // load more.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.refresh();
                            adapter.hasMore = false;
                            if (!adapter.canLoadMore()) {
                                TGTToast.showToast(activity, errMsg, Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }

                // On this path the list is also emptied and onLoadError is reported, whether or
                // not earlier pages had loaded.
                if (pageListener != null) {
                    MainThreadHandler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    adapter.clearItems();
                                    adapter.notifyDataSetChanged();
                                    pageListener.onLoadError();
                                }
                            }
                    );
                }
            }
            // Runs after success and after every error that did not return early: it stops the
            // refresh spinner and reports that loading finished.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        pageListener.onLoadFinished();
                    }
                });
            }
        }
    };

    /**
     * Time of the last onScroll call that passed the throttle; calls less than 2 ms after it are
     * dropped.
     */
    private long lastScrollTime = 0;
    private AbsListView.OnScrollListener scrollListenerImpl = new AbsListView.OnScrollListener() {

        // Becomes true at the first state 1 (SCROLL_STATE_TOUCH_SCROLL) and is never reset here.
        // Until then, onScroll calls from layout or code-driven scrolling do not trigger loading.
        private boolean userScrolling = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == 1)
                userScrolling = true;
            switch (scrollState) {
                case SCROLL_STATE_FLING:
                    adapter.setListScroll(true);
                    break;
                case SCROLL_STATE_IDLE:
                    // When scrolling settles with no finger down and on WIFI, the adapter is told
                    // the visible range, for example rows 3 to 7.
                    if (!touching && networkType == NetTools.NetworkType.WIFI) {
                        int firstVisiableIndex = getFirstVisiblePosition();
                        int lastVisiableIndex = getLastVisiblePosition();
                        adapter.onScrollChanged(firstVisiableIndex, lastVisiableIndex);
                    }
                    adapter.setListScroll(false);
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    adapter.setListScroll(true);
                    break;
                default:
                    adapter.setListScroll(false);
                    break;
            }
            // Added listeners see each state change after the adapter has been updated.
            for (int i = 0; i < scrollListeners.size(); i ++) {
                scrollListeners.get(i).onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Added listeners get every onScroll, even the ones the throttle below drops.
            for (int i = 0; i < scrollListeners.size(); i++) {
                scrollListeners.get(i).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            if (System.currentTimeMillis() - lastScrollTime < 2) {
                return;
            }
            lastScrollTime = System.currentTimeMillis();
            // 只有user的scroll有效
            if (!userScrolling) {
                return;
            }
            // Example: firstVisibleItem 10, visibleItemCount 5, totalItemCount 15 gives last
            // visible 14, which equals count 14, so the next page is requested if none is in
            // flight.
            int lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
            int count = totalItemCount - 1;
            // While the adapter is still loading, or when more rows are visible than exist, only
            // refresh is called and no new page is requested.
            if (visibleItemCount > totalItemCount || adapter.isLoading) {
                if (adapter.isLoading) {
                    adapter.refresh();
                }
            } else {
                if (adapter.getCount() > 0) {
                    adapter.loadData();
                }
                // hasMore is set before loadFeeds so repeated scroll events at the end send a
                // single request until feedCallback clears it.
                if (lastVisiblePosition == count && !adapter.hasMore) {
                    adapter.hasMore = true;
                    loadFeeds();
                }
            }
            // Completes a refresh that startRefresh deferred until the smooth scroll reached the
            // very top.
            if (firstVisibleItem == 0 && isAtTop() && pendingRefresh) {
                pendingRefresh = false;
                resetAndLoad();
            }
        }
    };

    private NetTools.NetworkListener networkListener = new NetTools.NetworkListener() {
        @Override
        public void onNetworkChanged(NetTools.NetworkType type) {
            networkType = type;
        }
    };
    /**
     * Null unless WIFI was detected at construction or a change was reported; when it is not WIFI,
     * the idle visible-range report is skipped.
     */
    private NetTools.NetworkType networkType;

    /**
     * Registers a network listener on the NetTools singleton so networkType follows later network
     * changes.
     */
    public FeedPageListView(Context context, AttributeSet attrs) {

        super(context, attrs);
        // 4 为WIFI网络
        if (NetTools.getInstance().getNetType() == 4) {
            networkType = NetTools.NetworkType.WIFI;
        }
        // 设置network监听
        NetTools.getInstance().addNetworkListener(networkListener);

        // Must be created before the setNestedScrollingEnabled call below, because that override
        // delegates to this helper.
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        if (Build.VERSION.SDK_INT >= 21) {
            this.setNestedScrollingEnabled(true);
        }
    }

    /**
     * Must be called before bindAdapter, because initTitleBar calls activity.findViewById, and
     * later UI posts are skipped while it is null.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 绑定adapter
     *
     * @param adapter adapter
     */
    public void bindAdapter(BaseFeedAdapter adapter) {
        // The adapter gets onDestroy and onDetach before the list decides what to load. The field
        // is assigned after initTitleBar, so the scroll listener reads it only once scrolling
        // starts.
        super.setAdapter(adapter);
        //init titlebar
        initTitleBar();
        this.adapter = adapter;
        this.adapter.onDestroy();
        this.adapter.onDetach();
        this.adapter.notifyDataSetChanged();
        // Three cases: a saved feed id but no rows means reset and reload; no feed id means fetch
        // the first page; otherwise the earlier position is restored.
        if (this.adapter.lastFeedId != 0 && this.adapter.getCount() == 0) {
            resetAndLoad();
        } else if (this.adapter.lastFeedId == 0) {
            // adapter没有数据，拉第一页数据
            loadFeeds();
        } else {
            // headerCount is used as the row position and pageSize as the pixel offset from the
            // top, for example row 12 placed 40 px down.
            setSelectionFromTop(adapter.headerCount, adapter.pageSize);
        }
    }

    /**
     * The layout must not be null; its pull gesture is routed to refreshListener.
     */
    public void setRefreshLayout(SwipeRefreshLayout layout) {
        refreshLayout = layout;
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    public void setPageListener(PageStateListener listener) {
        pageListener = listener;
    }

    public void setTitleBarEnabled(boolean flag) {
        titleBarEnabled = flag;
    }

    /**
     * activity must already be set. When the title bar is enabled, the installed listener wraps
     * scrollListenerImpl so the paging logic runs. When it is disabled, no scroll listener is set,
     * so the scroll-driven paging and idle reports here do not run.
     */
    protected void initTitleBar() {
        titleBar = activity.findViewById(R.id.moment_title_bar);
        if (titleBar != null && titleBar.getBackground() != null) {
            titleBackground = titleBar.getBackground().mutate();
        }
        if (titleBarEnabled) {
            MyImageLoader imageLoader = MyImageLoader.getInstance(activity, MyImageLoader.Type.FREQUENT);
            titleBar = activity.findViewById(R.id.moment_title_bar);
            if (titleBar != null) {
                // A title bar that is found gets a listener that also drives its style, starting
                // from scroll offset 0.
                scrollListener = new TitleBarScrollListener(imageLoader, true, true, scrollListenerImpl, titleBar);
                ((TitleBarScrollListener) scrollListener).updateTitleStyle(0);
            } else {
                scrollListener = new PauseOnScrollListener(imageLoader, true, true, scrollListenerImpl);
            }
            setOnScrollListener(scrollListener);
        } else {
            if (titleBar != null)
                titleBar.setVisibility(GONE);
        }
    }

    /**
     * 增加PagerListView的滚动监听
     *
     * @param listener 监听者
     */
    public void addScrollListener(AbsListView.OnScrollListener listener) {
        // Null is ignored, but duplicates are kept, so a listener added twice is called twice.
        if (listener != null) {
            scrollListeners.add(listener);
        }
    }

    /**
     * 拉取资讯流信息
     */
    public void loadFeeds() {
        // A null request means there is nothing to fetch. The spinner is stopped and
        // onLoadFinished is called, but only when pageListener is not null.
        DeprecatedNetScene scene = adapter.createRequest();
        if (scene != null) {
            scene.setCallback(feedCallback);
            SceneCenter.getInstance().send(scene);
        } else if (pageListener != null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            pageListener.onLoadFinished();
        }
    }

    /**
     * Needs activity and refreshLayout set. It refreshes at once when already at the top,
     * otherwise it scrolls up and leaves the reload to onScroll.
     */
    public void startRefresh() {
        if (getFirstVisiblePosition() == 0 && isAtTop()) {
            // already at top
            resetAndLoad();
        } else {
            // animate to top, wait for stop
            smoothScrollToPosition(0);
            pendingRefresh = true;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Zeroing lastFeedId makes the next request fetch the first page and makes feedCallback clear
     * the old rows before adding the new ones.
     */
    private void resetAndLoad() {
        adapter.headerCount = 0;
        adapter.lastFeedId = 0;
        adapter.pageSize = 0;
        // viewType takes the value of batchSize as part of the reset.
        adapter.viewType = adapter.batchSize;
        loadFeeds();
    }

    /**
     * Rebinds the adapter to this list and flushes its pending exposures; does nothing before
     * bindAdapter.
     */
    public void attachAdapter() {
        if (adapter != null) {
            adapter.bindListView(this);
            adapter.flushExposures();
        }
    }

    public void setTitleAlpha(int alpha) {
        // An alpha of 0 is replaced by the title listener's current scroll alpha, so the bar keeps
        // matching the scroll position.
        if (alpha == 0 && null != scrollListener && scrollListener instanceof TitleBarScrollListener)
            alpha = ((TitleBarScrollListener) scrollListener).getScrollAlpha();
        if (null != titleBackground) {
            titleBackground.setAlpha(alpha);
        }
        if (titleBar != null) {
            View split = titleBar.findViewById(R.id.nav_split);
            if (null != split) {
                split.setAlpha(alpha);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isAtTop() {
        // True when the list is empty or the first attached child sits exactly at the top edge; a
        // child at -1 is not at the top.
        return  getChildCount() == 0
                || getChildAt(0).getTop() == 0;
    }

    @Override
    public void onRefreshRequested() {
        startRefresh();
    }


    /**
     * Receives every NestedScrollingChild call below unchanged.
     */
    private final NestedScrollingChildHelper nestedScrollHelper;

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
