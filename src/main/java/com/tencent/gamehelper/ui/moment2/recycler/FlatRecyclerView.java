/*
 * Shows a paged feed backed by a BaseRecyclerAdapter: requests come from adapter.getNetScene, go
 * through NetSceneQueue, and the callback parses the data object and merges the list on the UI
 * thread. Requests are sent only by loadMore, and requestPending lets just one run at a time;
 * refreshing marks a refresh started by refreshWithIndicator, during which the touch listener
 * consumes touches. A refresh away from the top smooth-scrolls to position 0 and reloads once
 * onScrolled sees the top. setActivity should precede setAdapter, which calls the overridable
 * initScrollListener and starts the first load.
 */
package com.tencent.gamehelper.ui.moment2.recycler;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.callback.FeedRefreshListener;
import com.tencent.gamehelper.ui.moment2.ImageScrollListener;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerlistview.PageStateListener;
import com.tencent.gamehelper.view.pagerlistview.PagerListListener;
import com.tencent.wegame.common.utils.NetTools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlatRecyclerView extends RecyclerView implements FeedRefreshListener {
    protected Activity activity;

    private ImageScrollListener scrollListener;
    private SwipeRefreshLayout refreshLayout;
    private PageStateListener pageView = PageStateListener.NONE;
    private long lastScrollTime = 0;
    private boolean userScrolling = false;
    /**
     * Cleared by the callback's runnables, or directly when no activity is set or no request is
     * built.
     */
    private boolean requestPending = false;
    /**
     * Set when a refresh must scroll to the top first; onScrolled reloads the first page once
     * isAtTop holds.
     */
    private boolean pendingScrollToTop = false;
    /**
     * True from refreshWithIndicator until the callback's completion block; while it is set, the
     * touch listener consumes touches.
     */
    private boolean refreshing = false;

    private BaseRecyclerAdapter adapter;

    public FlatRecyclerView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new CatchExceptionLinearLayoutManager(context));
        // Returning refreshing consumes touches during a refresh, so onTouchEvent never sees them.
        // touching is therefore cleared here on up or cancel, so it cannot stay set from a gesture
        // that began earlier.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    touching = false;
                }
                return refreshing;
            }
        });
        // networkType starts as WIFI only when NetTools reports type 4 here; the listener field is
        // already initialized, since field initializers run before this body.
        if(NetTools.getInstance().getNetType() == 4) {
            networkType = NetTools.NetworkType.WIFI;
        }
        NetTools.getInstance().addNetworkListener(networkListener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * initScrollListener runs before this.adapter is assigned, so an override must not use the
     * adapter. After the reset, a non-zero lastId with no items reloads the first page, a lastId
     * of 0 loads directly, and a non-zero lastId that already has items sends nothing.
     */
    public void setAdapter(BaseRecyclerAdapter adapter) {
        super.setAdapter(adapter);
        initScrollListener();
        this.adapter = adapter;
        this.adapter.onRefreshStart();
        this.adapter.onAdapterReset();
        this.adapter.notifyDataSetChanged();
        if (this.adapter.getLastId() != 0 && this.adapter.getItemCount() == 0) {
            reloadFirstPage();
        } else if (this.adapter.getLastId() == 0) {
            loadMore();
        }
    }

    /**
     * Subclasses override this to add more listeners; each call adds another image listener.
     */
    public void initScrollListener() {
        MyImageLoader loader = MyImageLoader.getInstance(activity, MyImageLoader.Type.FREQUENT);
        scrollListener = new ImageScrollListener(loader, true, true);
        addOnScrollListener(scrollListener);
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setOnRefreshListener(refreshListener);
    }

    public void setPageView(PageStateListener pageView) {
        this.pageView = pageView;
    }

    /**
     * A pull reloads from the first page directly, without the scroll-to-top step of
     * refreshWithIndicator and without setting refreshing.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            reloadFirstPage();
            pageView.onRefresh();
        }
    };

    /**
     * When the adapter builds no request, both flags are cleared so that a later scroll or refresh
     * can try again.
     */
    private void loadMore() {
        if (requestPending) {
            return;
        }
        requestPending = true;
        DeprecatedNetScene netScene = adapter.getNetScene();
        if (netScene == null) {
            requestPending = false;
            refreshing = false;
            return;
        }
        netScene.setCallback(netCallback);
        NetSceneQueue.getInstance().sendAsync(netScene);
    }

    /**
     * Parsing and setHasMore run on the calling thread; list changes are posted to the UI thread.
     */
    private NetSceneCallback netCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject response, Object o) {
            if (flag == 0 && errCode == 0) {
                JSONObject data = new JSONObject();
                try {
                    data = response.getJSONObject("data");
                } catch(JSONException e) {
                    e.printStackTrace();
                    TLog.i("FlatRecyclerView", "", e);
                }
                final List list = adapter.parseList(data);
                adapter.setHasMore(adapter.loadFromJson(list, data));
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // adapter.loadMore is the adapter's own method, not this view's
                            // loadMore.
                            adapter.loadMore();
                            // A lastId of 0 marks a first-page load: old data is cleared, and the
                            // empty state follows the new list size.
                            if (adapter.getLastId() == 0) {
                                adapter.clearData();
                                boolean isEmpty = list.size() == 0;
                                pageView.showEmpty(isEmpty);
                            }

                            // Page index 1 appends. Otherwise, a lastId of 0 appends and shows a
                            // count tip, and any other case puts the items at the head with a tip
                            // for a PagerListListener, or appends when the page view is not one.
                            // Example: with lastId 0, page index 2 and 5 items, the tip shows 5.
                            if (adapter.getPageIndex() == 1) {
                                adapter.appendData(list);
                            } else if (adapter.getLastId() == 0) {
                                adapter.appendData(list);
                                if (pageView instanceof PagerListListener && !list.isEmpty()) {
                                    String msg = String.format("更新了%s条动态", list.size());
                                    ((PagerListListener)pageView).showTip(msg);
                                }
                            } else {
                                if (pageView instanceof PagerListListener) {
                                    String msg;
                                    if (list.size() == 0) {
                                        msg = "暂时没有更多内容了";
                                    } else {
                                        adapter.onDataLoaded(list);
                                        if (list.size() == 0) {
                                            msg = "暂时没有更多内容了";
                                        } else {
                                            msg = String.format("更新了%s条动态", list.size());
                                        }
                                    }
                                    ((PagerListListener)pageView).showTip(msg);
                                    adapter.addDataHead(list);
                                } else {
                                    adapter.appendData(list);
                                }
                            }

                            adapter.notifyDataSetChanged();
                            requestPending = false;

                            if (list.size() >= 0) {
                                adapter.cancelRequests();
                            }
                        }
                    });
                }
            } else {
                // flag 1 with errCode -31009 resets the adapter, then falls through to the generic
                // error path below, which also shows the error page.
                if (flag == 1 && errCode == -31009) {
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.clearData();
                                adapter.notifyDataSetChanged();
                                adapter.resetState();
                            }
                        });
                    }
                } else if (errCode == -1 && adapter.getLastId() != 0) {
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.loadMore();
                                requestPending = false;
                                TGTToast.showToast(activity, errMsg, Toast.LENGTH_SHORT);
                            }
                        });
                    }
                    return;
                }
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.loadMore();
                            requestPending = false;
                            TGTToast.showToast(activity, errMsg, Toast.LENGTH_SHORT);
                        }
                    });
                }
                // Posted with MainThreadHandler, so the list is cleared and the error page shown
                // even when no activity is set.
                if (pageView != null) {
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.clearData();
                            adapter.notifyDataSetChanged();
                            pageView.showError();
                        }
                    });
                }
            }

            // Shared completion: stops the swipe spinner and, when a page view is set, ends
            // refreshing and checks the item count after the runnables posted earlier through
            // runOnUiThread.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if(pageView != null) {
                            pageView.onLoadFinished();
                            refreshing = false;
                            // Example: a successful response with an empty first page leaves 0
                            // items and shows the empty state, while a failure with 0 items shows
                            // the error page.
                            if (adapter != null && adapter.getItemCount() == 0) {
                                if(flag == 0 && errCode == 0) {
                                    pageView.showEmpty(true);
                                }else {
                                    pageView.showError();
                                }
                            }
                        }
                    }
                });
            }
            // Cleared here on the callback thread only when no activity is set; otherwise the
            // posted runnables clear it.
            if (activity == null) {
                requestPending = false;
            }
        }
    };

    public void refresh() {
        refreshWithIndicator(true);
    }

    /**
     * An empty list passes the <= 0 test, since findFirstVisibleItemPosition returns -1 and
     * isAtTop is true with no children, so it reloads at once; a scrolled list smooth-scrolls to 0
     * first. activity and refreshLayout are both dereferenced for the indicator, so both must be
     * set.
     */
    public void refreshWithIndicator(final boolean showIndicator) {
        refreshing = true;
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (manager.findFirstVisibleItemPosition() <= 0 && isAtTop()) {
            reloadFirstPage();
        } else {
            smoothScrollToPosition(0);
            pendingScrollToTop = true;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(showIndicator);
            }
        });
    }

    @Override
    public void onRefreshRequested() {
        refresh();
    }

    /**
     * The adapter state is reset even when loadMore then returns early because a request is
     * pending; in that case no new request is sent.
     */
    public void reloadFirstPage() {
        adapter.resetState();
        loadMore();
    }

    private NetTools.NetworkListener networkListener = new NetTools.NetworkListener() {
        @Override
        public void onNetworkChanged(NetTools.NetworkType networkType) {
            FlatRecyclerView.this.networkType = networkType;
        }
    };

    public void attachAdapter() {
        if (adapter != null) {
            adapter.onDetachedFromRecyclerView(this);
        }
    }

    private NetTools.NetworkType networkType;

    private boolean touching = false;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // touching is true from ACTION_DOWN to ACTION_UP or ACTION_CANCEL; the idle handler skips
        // the range update while it is set.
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
     * userScrolling is set before the null-adapter check, so a drag counts even before setAdapter;
     * on idle, visible ranges go out only on Wi-Fi with no finger down.
     */
    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            userScrolling = true;
        }

        if (null == adapter) {
            return;
        }

        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if (!touching) {
                    if (networkType == NetTools.NetworkType.WIFI) {
                        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                        int firstVisibleItem = manager.findFirstVisibleItemPosition();
                        int lastVisibleItem = manager.findLastVisibleItemPosition();
                        adapter.onRangeChanged(firstVisibleItem, lastVisibleItem);
                    }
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
     * Reports the event on a downward scroll after more than 1000 ms without an accepted scroll;
     * because lastScrollTime starts at 0, the first downward scroll also reports it.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        long currentTimeMillis = System.currentTimeMillis();
        if(currentTimeMillis - lastScrollTime < 2) {
            return;
        }
        if(currentTimeMillis - lastScrollTime > 1000 && dy > 0) {
            EventReporter.reportEvent("600", "23402");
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

        // A span wider than the item count, or an adapter with more pages, calls the adapter's
        // loadMore. Otherwise, requestData runs for a non-empty list, and the view's loadMore
        // fires once the last position is visible. Example: with 20 items, positions 12 to 19
        // visible and hasMore false, 8 > 20 fails, so requestData runs and a request is sent if
        // none is pending.
        if (lastItem - firstItem + 1 > totalItem || adapter.isHasMore()) {
            if (adapter.isHasMore()) {
                adapter.loadMore();
            }
        } else {
            if (totalItem > 0) {
                adapter.requestData();
            }

            if (lastItem == lastItemIndex && !requestPending) {
                loadMore();
            }
        }

        // This finishes the scroll started by refreshWithIndicator; it is reached only after the
        // user has dragged at least once, because the userScrolling check returns earlier.
        if (isAtTop() && pendingScrollToTop) {
            pendingScrollToTop = false;
            reloadFirstPage();
        }
    }

    /**
     * Returns true when there are no children; otherwise position 0 must be visible with its top
     * edge at y 0.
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
