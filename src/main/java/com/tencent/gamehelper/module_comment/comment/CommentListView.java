/*
 * A paged comment list that runs two requests per load: hot comments from the adapter's
 * createPageRequest and a paged list from createScene, each answered by its own callback. Each
 * callback parses the response on the calling thread, then applies the items and finishes paging
 * on the UI thread, and reports to netListener with a bundle saying whether both requests have
 * returned. Scroll events pass through one dispatcher to a set of listeners, one of which fetches
 * more when the user reaches the last item. Pull-to-refresh and the reload callback restart both
 * requests through resetLoadState. A CommentListAdapter must be set and setRefreshViews called
 * before loading, because the callbacks use adapter2 and refreshLayout directly.
 */
package com.tencent.gamehelper.module_comment.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.tencent.common.log.TLog;
import com.tencent.common.util.Callback;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.common.LoadingHelper;
import com.tencent.gamehelper.ui.information.InfoDetailCalScrollWebView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;
import com.tencent.gamehelper.view.pagerlistview.PageStateListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

@Deprecated
public class CommentListView extends PageListView {

    static final String TAG = CommentListView.class.getSimpleName();

    /**
     * Set only when the adapter passed to setAdapter is a CommentListAdapter; otherwise it keeps
     * its previous value.
     */
    private CommentListAdapter adapter2;
    private SwipeRefreshLayout refreshLayout;
    /**
     * False until the first non-empty response of the current load has cleared the old items, so
     * stale items are replaced once and later pages are appended. Reset by refresh and by reload.
     */
    private boolean initialLoaded;
    /**
     * remoteLoaded marks the hot-comment response and listLoaded the list response;
     * ACTION_CHECK_EMPTY is true only when both are set.
     */
    private boolean remoteLoaded;
    private boolean listLoaded;
    private LoadingHelper loadingHelper;
    private boolean refreshing;
    /**
     * A HashSet, so listeners are called in no fixed order and adding the same listener twice has
     * no effect.
     */
    private Set<OnScrollListener> scrollListeners = new HashSet();
    private boolean interceptDisabled = false;

    /**
     * AbsListView holds a single scroll listener, so this dispatcher is installed once and
     * forwards each event to every listener in scrollListeners.
     */
    private OnScrollListener scrollDispatcher = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollListeners != null) {
                Iterator<OnScrollListener> iterator = scrollListeners.iterator();
                while (iterator.hasNext()) {
                    OnScrollListener listener = iterator.next();
                    listener.onScrollStateChanged(absListView, scrollState);
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            if (scrollListeners != null) {
                Iterator<OnScrollListener> iterator = scrollListeners.iterator();
                while (iterator.hasNext()) {
                    OnScrollListener listener = iterator.next();
                    listener.onScroll(absListView, i, i1, i2);
                }
            }
        }
    };

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // pageLoadListener is a field initializer, so it is already non-null when the constructor
        // body runs.
        scrollListeners.add(pageLoadListener);
        setOnScrollListener(scrollDispatcher);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof CommentListAdapter) {
            adapter2 = (CommentListAdapter) adapter;
        }
    }

    /**
     * Set by the first touch-driven scroll and cleared in resetLoadState, so scroll callbacks
     * caused by layout after a load never trigger paging.
     */
    private boolean scrolledByUser = false;

    public void setRefreshViews(SwipeRefreshLayout refreshLayout, LoadingHelper helper) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setOnRefreshListener(refreshListener);
        this.loadingHelper = helper;
    }

    private OnScrollListener pageLoadListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
                scrolledByUser = true;
        }


        // Paging starts only after a user scroll. adapter2.isRefreshing holds the isLastPage
        // result of the latest list response, so once the last page has arrived scrolling only
        // calls loadNextPage and sends no request.
        @Override
        public void onScroll(AbsListView absListView, int firstItemIndex, int visibleItemCount, int totalItemCount) {

            if (!scrolledByUser) {
                return;
            }

            int last = getLastVisiblePosition();
            int total = getAdapter().getCount() - 1;
            boolean mostBottom = visibleItemCount > totalItemCount || adapter2.isRefreshing;
            if (mostBottom) {
                if (!adapter2.isRefreshing) {
                    return;
                }
                adapter2.loadNextPage();
            } else if (last == total && !adapter2.loadingMore) {
                if (adapter2.getCount() > 0) {
                    adapter2.loadFirstPage();
                }
                adapter2.loadingMore = true;
                if (refreshing) {
                    refreshAdapter();
                } else {
                    requestData();
                }
            }
        }
    };

    private NetEndCallback newCommentCallback = new NetEndCallback() {

        // On success the items are parsed on the calling thread and then added on the UI thread.
        // pageIndex grows only when items came back, so an empty page is fetched again with the
        // same index. On failure a toast shows errMsg instead.
        @Override
        public void onNetEnd(final int errCode, final int errorCode, final String errMsg,
                final JSONObject responseData, Object extraData) {
            listLoaded = true;
            if (errCode == 0 && errorCode == 0) {
                refreshing = false;
                final List comments = adapter2.parseItems(responseData);
                adapter2.isRefreshing = adapter2.isLastPage(responseData);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter2.loadNextPage();
                            if (adapter2.pageIndex == 1 && !initialLoaded && comments.size() > 0) {
                                adapter2.clearItems();
                                initialLoaded = true;
                            }
                            adapter2.addItems(comments);
                            adapter2.notifyDataSetChanged();
                            adapter2.loadingMore = false;
                            if (comments.size() > 0)
                                adapter2.pageIndex += 1;
                        }
                    });
                }
            } else {
                TGTToast.showToast(activity, errMsg, Toast.LENGTH_SHORT);
            }

            if (activity != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pagingState.onLoadFinished();
                        if (netListener != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("ACTION_CHECK_EMPTY",
                                    listLoaded && remoteLoaded);
                            // The reload callback is offered only for a failure on page 1 once the
                            // hot-comment request has also returned. The update runnable is posted
                            // first and runs before this one, and pageIndex is still 1 after a
                            // failure because that runnable is posted only on success.
                            if ((errCode != 0 || errorCode != 0) && adapter2.pageIndex == 1
                                    && remoteLoaded)
                                bundle.putSerializable("ACTION_CHECK_EXCEPTION",
                                        reloadCallback);
                            netListener
                                    .onNetEnd(errCode, errorCode, errMsg, responseData, bundle);
                        }
                    }
                });
        }


    };

    private NetEndCallback hotCommentCallback = new NetEndCallback() {
        // Like the list callback, but the items go through classifyComments, pageIndex is left
        // alone and no toast appears on failure. The reload callback is attached only when the
        // list request has already returned.
        @Override
        public void onNetEnd(final int errCode, final int errorCode, final String errMsg, final JSONObject responseData,
                Object extraData) {
            remoteLoaded = true;
            if (errCode == 0 && errorCode == 0) {
                refreshing = false;
                final List comments = adapter2.parseCommentPage(responseData);
                if (activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!initialLoaded && comments.size() > 0) {
                                adapter2.clearItems();
                                initialLoaded = true;
                            }
                            adapter2.classifyComments(comments);
                            adapter2.notifyDataSetChanged();
                            adapter2.loadingMore = false;
                        }
                    });
            }

            if (activity != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pagingState.onLoadFinished();
                        if (netListener != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("ACTION_CHECK_EMPTY",
                                    listLoaded && remoteLoaded);
                            if ((errCode != 0 || errorCode != 0) && listLoaded)
                                bundle.putSerializable("ACTION_CHECK_EXCEPTION",
                                        reloadCallback);
                            netListener
                                    .onNetEnd(errCode, errorCode, errMsg, responseData, bundle);
                        }
                    }
                });
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(true);
            initialLoaded = false;
            refreshLayout.setRefreshing(true);
            if (loadingHelper != null)
                loadingHelper.showLoading();
            adapter2.onLoadStart();
            setPagingState(pageCallback);
        }
    };

    /**
     * Both callbacks call onLoadFinished, so it runs once per request, and the spinner stops on
     * whichever response arrives first.
     */
    private PageLoadCallback pageCallback = new PageLoadCallback() {

        @Override
        public void onLoadFinished() {
            refreshLayout.setRefreshing(false);
            if (loadingHelper != null)
                loadingHelper.hideLoading();
            adapter2.onLoadEnd();

        }
    };

    /**
     * Passed to netListener as ACTION_CHECK_EXCEPTION so a failed load can be restarted from page
     * 1 with the old items replaced.
     */
    private Callback reloadCallback = new Callback() {
        @Override
        public void callback(Object... params) {
            initialLoaded = false;
            resetLoadState();
        }
    };

    /**
     * Gives the first InfoDetailCalScrollWebView child the height from the incoming spec as its
     * fallback height; only that first web view is updated, and the list itself is measured with
     * the original specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Hand the list height to the embedded web view
        for(int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if(v instanceof InfoDetailCalScrollWebView) {
                ((InfoDetailCalScrollWebView)v).setFallbackHeight(View.MeasureSpec.getSize(heightMeasureSpec));
                break;
            }
        }

        View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec,
            int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    /**
     * The list request is built by the adapter; when createScene returns null nothing is sent,
     * listLoaded stays false and ACTION_CHECK_EMPTY stays false.
     */
    @Override
    public void requestData() {
        DeprecatedNetScene netScene = adapter2.createScene();
        if (netScene != null) {
            netScene.setCallback(newCommentCallback);
            NetSceneQueue.getInstance().sendAsync(netScene);
        }
    }

    /**
     * Replacing the paging listener also restarts loading, so every call reloads both requests.
     */
    @Override
    public void setPagingState(PageStateListener state) {
        pagingState = state;
        resetLoadState();
    }

    /**
     * Reloads the hot comments and the first page of comments.
     */
    private void resetLoadState() {
            // Clearing both loaded flags makes ACTION_CHECK_EMPTY wait for the two new responses,
            // and clearing scrolledByUser stops paging until a new touch scroll.
            adapter2.pageIndex = 1;
            scrolledByUser = false;
            listLoaded = false;
            remoteLoaded = false;
            loadHotComments();
            requestData();
    }

    /**
     * Runs instead of a request only when refreshing is true: rebuilds the adapter's items locally
     * and redraws.
     */
    private void refreshAdapter() {
        adapter2.rebuildItems();
        adapter2.loadNextPage();
        adapter2.notifyDataSetChanged();
    }

    /**
     * Loads the hot comments.
     */
    private void loadHotComments() {
        // When createPageRequest returns null no hot-comment request goes out, and remoteLoaded
        // stays false for this load.
        DeprecatedNetScene netScene = adapter2.createPageRequest();
        if (netScene != null) {
            netScene.setCallback(hotCommentCallback);
            NetSceneQueue.getInstance().sendAsync(netScene);
        }
    }

    /**
     * When interceptDisabled is set the list never takes touches from its children; otherwise it
     * defers to the default handling and logs the decision and action.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean supperIntercep;
        if (interceptDisabled) {
            supperIntercep = false;
        } else {
            supperIntercep = super.onInterceptTouchEvent(ev);
            TLog.d(TAG, "isSupperIntercept:" + supperIntercep + ", action:" + ev.getAction());
        }

        return supperIntercep;
    }
}
