/*
 * A vertical list that pages data in from the network through its adapter. requestData takes a
 * request from the adapter and sends it on the shared queue. dataCallback parses the reply on the
 * callback thread and applies it to the adapter on the UI thread. Pull-to-refresh and refreshData
 * reset the adapter's paging state before asking again. Scroll callbacks track dragging and touch,
 * tell the adapter the visible range once the list settles on Wi-Fi, and ask for more rows near
 * the end, with the loading flag keeping one paging request in flight.
 */
package com.tencent.gamehelper.ui.moment2;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.callback.FeedRefreshListener;
import com.tencent.gamehelper.ui.moment2.recycler.BaseRecyclerAdapter;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerlistview.PageStateListener;
import com.tencent.wegame.common.utils.NetTools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带下拉刷新的RecyclerView
 */

public class FlatRecyclerView extends RecyclerView implements FeedRefreshListener {

    /**
     * Used to post reply handling to the UI thread; while it is null, dataCallback applies no rows
     * and does not clear loading or stop the refresh spinner.
     */
    protected Activity activity;

    /**
     * Dereferenced without null checks by the request, reply and scroll code, so it has to be in
     * place before any of them run.
     */
    private BaseRecyclerAdapter adapter;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Starts as the DEFAULT listener, so calls on it need no null check.
     */
    private PageStateListener pageState = PageStateListener.DEFAULT;
    /**
     * Time of the last onScrolled callback that was handled; used to drop callbacks arriving less
     * than 2 ms later.
     */
    private long lastScrollTime = 0;
    /**
     * Stays null until the constructor sees a Wi-Fi connection or the network listener reports a
     * type.
     */
    private NetTools.NetworkType networkType;
    /**
     * Latches true on the first drag, so onScrolled ignores scroll events raised by layout before
     * the user has scrolled.
     */
    private boolean scrolled = false;
    /**
     * Set when onScrolled sends a request and cleared by the reply handlers on the UI thread, so
     * reaching the end again does not send a second request meanwhile.
     */
    private boolean loading = false;
    /**
     * When true, the next onScrolled that finds the list at its top runs refreshData, then clears
     * the flag.
     */
    private boolean pendingRefresh = false;
    /**
     * True between a finger going down and up or cancel; an idle scroll state while still touching
     * does not update the visible range.
     */
    private boolean touching = false;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshData();
            pageState.reset();
        }
    };

    private NetSceneCallback dataCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int errType, int errCode, String msg, JSONObject jsonDataObj, Object responseExtra) {
            if (errType == 0 && errCode == 0) {
                JSONObject dataObj = new JSONObject();
                try {
                    dataObj = jsonDataObj.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    TLog.i("FlatRecyclerView", "", e);
                }
                final List items = adapter.parseList(dataObj);
                // The result of loadFromJson decides whether the adapter reports more pages.
                final boolean users = adapter.loadFromJson(items, dataObj);
                adapter.setHasMore(users);

                // List changes and notify calls must run on the UI thread, while this callback may
                // run elsewhere.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.loadMore();
                            // A last id of 0 treats the reply as a first page: old rows are
                            // dropped and the empty state follows this page's size, e.g. a page of
                            // 0 items shows the empty state.
                            if (adapter.getLastId() == 0) {
                                adapter.clearData();
                                boolean isEmpty = items.size() == 0;
                                pageState.setEmpty(isEmpty);
                            }

                            adapter.appendData(items);
                            adapter.notifyDataSetChanged();

                            loading = false;
                            if (items.size() >= 0) {
                                adapter.cancelRequests();
                            }
                        }
                    });
                }

            } else {
                // This code empties and resets the adapter, then falls through to the toast and
                // empty-state path below.
                if (errType == 1 && errCode == -31009) {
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
                }

                // A failed request with a nonzero last id is a later page: it only toasts and
                // clears loading, and returns early, so the empty state is not shown over rows
                // already on screen and the spinner code below is skipped.
                if (errCode == -1 && adapter.getLastId() != 0) {

                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.loadMore();
                                loading = false;
                                TGTToast.showToast(activity, msg, 0);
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
                            loading = false;
                            TGTToast.showToast(activity, msg, 0);
                        }
                    });
                }

                if (pageState != null) {
                    // Posted through MainThreadHandler, so the empty state is set even when
                    // activity is null.
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            pageState.setEmpty(true);
                        }
                    });
                }
            }

            // Every path except the early return ends here, stopping the spinner and letting
            // pageState apply the changes above.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        pageState.updateState();
                    }
                });
            }
        }
    };

    private NetTools.NetworkListener networkListener = new NetTools.NetworkListener() {
        @Override
        public void onNetworkChanged(NetTools.NetworkType networkType) {
            FlatRecyclerView.this.networkType = networkType;
        }
    };

    public FlatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scroll code casts the layout manager to LinearLayoutManager, so it has to stay one.
        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(new FeedDividerDecoration2(context));
        // 4 means the current connection is Wi-Fi
        if (NetTools.getInstance().getNetType() == 4) {
            networkType = NetTools.NetworkType.WIFI;
        }
        NetTools.getInstance().addListener(networkListener);
    }

    /**
     * The adapter builds the request; a null scene means there is nothing to send and loading is
     * not cleared by any reply.
     */
    public void requestData() {
        DeprecatedNetScene scene = adapter.getNetScene();
        if (scene != null) {
            scene.setCallback(dataCallback);
            NetSceneQueue.getInstance().sendAsync(scene);
        }
    }

    /**
     * Resets the adapter's paging state first, so the reply is applied against a fresh state.
     */
    public void refreshData() {
        adapter.resetState();
        requestData();
    }

    @Override
    public void onRefreshRequested() {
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
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_DRAGGING) {
            scrolled = true;
        }
        // Idle reports loading as finished; dragging and settling report it as ongoing. The
        // visible range goes to the adapter only when idle, not touching and on Wi-Fi.
        switch (state) {
            case SCROLL_STATE_IDLE:
                if (!touching && networkType == NetTools.NetworkType.WIFI) {
                    LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
                    int firstVisible = layout.findFirstVisibleItemPosition();
                    int lastVisible = layout.findLastVisibleItemPosition();
                    adapter.onRangeChanged(firstVisible, lastVisible);
                }
                adapter.onLoadingChanged(false);
                break;
            case SCROLL_STATE_SETTLING:
                adapter.onLoadingChanged(true);
                break;
            case SCROLL_STATE_DRAGGING:
                adapter.onLoadingChanged(true);
                break;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // lastScrollTime is updated even when the checks below return early.
        if (System.currentTimeMillis() - lastScrollTime < 2) {
            return;
        }
        lastScrollTime = System.currentTimeMillis();
        if (!scrolled) {
            return;
        }
        if (dy > 0) {
            EventReporter.reportIfNotEmpty("600", "23402");
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int lastItemIndex = totalItemCount - 1;
        // E.g. positions 3 to 9 visible out of 20 items gives 7 <= 20, so the first branch runs.
        boolean isShowAll = lastVisibleItem - firstVisibleItem + 1 <= totalItemCount;
        if (isShowAll && !adapter.isHasMore()) {
            if (totalItemCount > 0) {
                adapter.requestData();
            }
            // E.g. with 20 items, a request is sent only when position 19 is the last visible one
            // and no request is in flight.
            if (lastVisibleItem == lastItemIndex && !loading) {
                loading = true;
                requestData();
            }
        } else if (adapter.isHasMore()) {
            adapter.loadMore();
        }

        // A deferred refresh waits until the user scrolls back to the top.
        if (isAtTop() && pendingRefresh) {
            pendingRefresh = false;
            refreshData();
        }
    }

    private boolean isAtTop() {
        // An empty list counts as being at the top.
        if (getChildCount() == 0) {
            // RecyclerView is empty
            return true;
        }
        int index = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        // at the top only when the first item is shown and its top edge is flush with the list
        if (index != 0) {
            return false;
        }

        View first = getChildAt(0);
        return first.getTop() == 0;
    }
}
