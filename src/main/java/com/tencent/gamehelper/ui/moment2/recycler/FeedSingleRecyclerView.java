/*
 * Shows a comment feed list for one tab at a time: pages are built by the adapter, sent through
 * NetSceneQueue, and merged back into the adapter on the UI thread. setAdapter installs an
 * image-loading scroll listener, prepares the comment tab and page loader, and starts the first
 * request, so setActivity should come before it. Scrolling to the last item requests the next
 * page, guarded by requestPending, and a swipe on the attached SwipeRefreshLayout reloads the
 * current tab. The callback matches each response to a tab through its Integer tag and adds no
 * items for a tab that is no longer current. On scroll idle, visible ranges reach the adapter only
 * on Wi-Fi with no finger down.
 */
package com.tencent.gamehelper.ui.moment2.recycler;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.moment.callback.FeedRefreshListener;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;
import com.tencent.gamehelper.ui.moment2.ImageScrollListener;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerlistview.PageStateListener;
import com.tencent.wegame.common.utils.NetTools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedSingleRecyclerView extends RecyclerView implements FeedRefreshListener {
    protected Activity activity;

    private ImageScrollListener scrollListener;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Defaults to the NONE listener so callbacks have a target before setPageView is called.
     */
    private PageStateListener pageView = PageStateListener.NONE;
    /**
     * Time of the last onScrolled call that passed the 2 ms throttle; starting at 0 lets the first
     * call through.
     */
    private long lastScrollTime = 0;
    /**
     * Set on the first drag and never cleared in this class, so onScrolled ignores layout or
     * programmatic scrolls until the user has dragged once.
     */
    private boolean userScrolling = false;
    /**
     * Set by onScrolled before a page load and cleared in the callback's UI-thread runnables;
     * loadPage and refresh neither check nor set it.
     */
    private boolean requestPending = false;
    private boolean pendingScrollToTop = false;

    private FeedSingleAdapter adapter;

    public FeedSingleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // networkType starts as WIFI only when NetTools reports type 4 here; otherwise it stays
        // null until the listener reports a change. Field initializers run before this body, so
        // networkListener is already non-null when it is registered.
        if(NetTools.getInstance().getNetType() == 4) {
            networkType = NetTools.NetworkType.WIFI;
        }
        NetTools.getInstance().addNetworkListener(networkListener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The order matters: the image listener reads activity, and the adapter is set up for the
     * comment tab before any request. A non-zero cursor with no items reloads the tab through
     * refresh, a cursor of 0 loads the first page, and a non-zero cursor that already has items
     * sends nothing.
     */
    public void setAdapter(FeedSingleAdapter adapter) {
        super.setAdapter(adapter);
        MyImageLoader loader = MyImageLoader.getInstance(activity, MyImageLoader.Type.FREQUENT);
        scrollListener = new ImageScrollListener(loader, true, true);
        addOnScrollListener(scrollListener);
        this.adapter = adapter;
        this.adapter.setCommentTab();
        this.adapter.initPageLoader();
        if (this.adapter.getCursor() != 0 && this.adapter.getItemCount() == 0) {
            refresh();
        }
        if (this.adapter.getCursor() == 0) {
            loadPage();
        }
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setOnRefreshListener(refreshListener);
    }

    public void setPageView(PageStateListener pageView) {
        this.pageView = pageView;
    }

    /**
     * A swipe reloads the current tab and then tells the page view a refresh started; the spinner
     * is stopped at the end of the network callback.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
            pageView.onRefresh();
        }
    };

    /**
     * A response without a data object is logged and parsed as an empty JSONObject, leaving the
     * result to adapter.parseItems.
     */
    private List<CommentEntry> parseFeeds(JSONObject response) {
        JSONObject data = new JSONObject();
        try {
            data = response.getJSONObject("data");
        } catch(JSONException e) {
            e.printStackTrace();
            TLog.i("FeedRecyclerView", "", e);
        }

        return adapter.parseItems(data);
    }

    /**
     * Updates for the current tab are posted with runOnUiThread or MainThreadHandler rather than
     * applied on the calling thread.
     */
    private NetSceneCallback netCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject response, Object o) {
            // The tag must be the Integer tab id; any other tag drops the response without
            // clearing requestPending or stopping the spinner.
            if (o == null || !(o instanceof Integer))
                return;

            int tabId = (int) o;

            //非当前标签页的请求
            if(tabId != adapter.getCurrentTab()) {
                if(flag == 0 && errCode == 0) {
                    List<CommentEntry> entries = parseFeeds(response);
                    if (entries.size() >= 0) {
                        adapter.onDestroy();
                    }
                }else {
                    TGTToast.showToast(activity, errMsg, Toast.LENGTH_SHORT);
                }
                return;
            }

            if(flag == 0 && errCode == 0) {
                final List<CommentEntry> entries = parseFeeds(response);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.removeLoadingFooter();
                            // A cursor of 0 marks the first page: the old comment items are
                            // removed, and the empty state follows the new list size.
                            if (adapter.getCursor() == 0) {
                                adapter.removeCommentItems();
                                boolean isEmpty = entries.size() == 0;
                                pageView.showEmpty(isEmpty);
                            }
                            adapter.addItems(entries);
                            adapter.notifyDataSetChanged();
                            requestPending = false;

                            if (entries.size() >= 0) {
                                adapter.onDestroy();
                            }
                        }
                    });
                }
            }else {
                // flag 1 with errCode -31009 clears the comments and reloads the tab, then still
                // falls through to the generic error handling below.
                if (flag == 1 && errCode == -31009) {
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.removeCommentItems();
                                adapter.notifyDataSetChanged();
                                adapter.reloadCurrentTab();
                            }
                        });
                    }
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.removeLoadingFooter();
                            requestPending = false;
                            TGTToast.showToast(activity, errMsg, Toast.LENGTH_SHORT);
                        }
                    });
                }
                // The empty state is posted through MainThreadHandler, so it is shown even when no
                // activity is set.
                if (pageView != null) {
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            pageView.showEmpty(true);
                        }
                    });
                }
            }

            // This block runs after both branches for the current tab; it stops the swipe spinner
            // and reports that loading finished.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        pageView.onLoadFinished();
                    }
                });
            }
        }
    };

    /**
     * Does nothing when the adapter builds no request, and it neither checks nor sets
     * requestPending.
     */
    public void loadPage() {
        DeprecatedNetScene netScene = adapter.buildLoadRequest();
        if (netScene != null) {
            netScene.setCallback(netCallback);
            NetSceneQueue.getInstance().sendAsync(netScene);
        }
    }

    public void refresh() {
        adapter.reloadCurrentTab();
        loadPage();
    }

    @Override
    public void onRefreshRequested() {
    }

    /**
     * Cancels the adapter's current load before a fresh request is sent, unlike refresh, which
     * reloads the tab state first.
     */
    public void reloadFirstPage() {
        adapter.cancelLoad();
        loadPage();
    }

    private NetTools.NetworkListener networkListener = new NetTools.NetworkListener() {
        @Override
        public void onNetworkChanged(NetTools.NetworkType networkType) {
            FeedSingleRecyclerView.this.networkType = networkType;
        }
    };

    public void attachAdapter() {
        if (adapter != null) {
            adapter.onDetachedFromRecyclerView(this);
            adapter.flushPendingFeeds();
        }
    }

    /**
     * Only compared with WIFI in onScrollStateChanged; it is null until the constructor or the
     * listener sets it.
     */
    private NetTools.NetworkType networkType;

    private boolean touching = false;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // touching is true from ACTION_DOWN to ACTION_UP or ACTION_CANCEL. The idle handler skips
        // passing the visible range while it is set.
        switch (e.getActionMasked()) {
            case  MotionEvent.ACTION_DOWN:
              touching = true;
                break;
            case  MotionEvent.ACTION_UP:
            case  MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        return super.onTouchEvent(e);
    }
    /**
     * On idle, the adapter's loading flag is set to false; while dragging or settling, it is set
     * to true.
     */
    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            userScrolling = true;
        }

        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:

                if ( !touching && networkType == NetTools.NetworkType.WIFI) {
                    LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                    int firstVisibleItem = manager.findFirstVisibleItemPosition();
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    adapter.onScrolled(firstVisibleItem, lastVisibleItem);
                }
                adapter.onLoadingChanged(false);
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                adapter.onLoadingChanged(true);
                 break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                 adapter.onLoadingChanged(true);
                 break;
            default:
                 //do nothing
                 break;
        }
    }

    /**
     * Clears the adapter's loading flag on every scroll, then drops calls closer than 2 ms
     * together. Example: with lastScrollTime 1000, a call at 1001 returns, while one at 1002
     * proceeds and stores 1002.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        if(adapter.loading) {
            adapter.loading = false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if(currentTimeMillis - lastScrollTime < 2) {
            return;
        }
        lastScrollTime = currentTimeMillis;
        if (!userScrolling) {
            return;
        }

        LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
        int totalItem = layout.getItemCount();
        int firstItem = layout.findFirstVisibleItemPosition();
        int lastItem = layout.findLastVisibleItemPosition();
        int lastItemIndex = totalItem - 1;

        // A visible span wider than the item count, or no more pages, sends no request. Example
        // with an empty list: first and last are -1, so -1 - (-1) + 1 = 1 > 0, which takes this
        // branch.
        if (lastItem - firstItem + 1 > totalItem || !adapter.hasMore()) {
            if (!adapter.hasMore()) {
                adapter.removeLoadingFooter();
            }
        } else {
            if (totalItem > 0) {
                adapter.addLoadingFooter();
            }

            // Loads only when the last position is visible. Example: with 10 items and positions 3
            // to 9 visible, 9 equals the last index, so one request is sent, and requestPending
            // blocks repeats until the callback clears it.
            if (lastItem == lastItemIndex && !requestPending) {
                requestPending = true;
                loadPage();
            }
        }

        if (isAtTop() && pendingScrollToTop) {
            pendingScrollToTop = false;
            refresh();
        }
    }

    /**
     * Returns true when there are no children; otherwise position 0 must be the first visible item
     * with its top edge at y 0, so a partly scrolled first row does not count.
     */
    private boolean isAtTop() {
        boolean atTop = true;
        if (getChildCount() != 0) {
            LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
            int firstItem = layout.findFirstVisibleItemPosition();
            atTop = firstItem == 0 && getChildAt(0).getTop() == 0;
        }
        return atTop;
    }
}
