/*
 * A paged comment list with pull-to-refresh, built on the inherited PageListView fields activity,
 * pageStateListener and netCallback. setAdapter, a refresh and a retry each send both requests at
 * once. hasRefreshed and hasNetEnded record which reply has come back, so the empty check is only
 * asked for once both have returned. hasLoadedData makes the first non-empty reply after a refresh
 * clear the adapter a single time. Scroll events fan out through scrollDispatcher to a set of
 * listeners, one of which fetches the next page at the bottom.
 */
package com.tencent.gamehelper.ui.information.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.Callback;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.common.LoadingHelper;
import com.tencent.gamehelper.ui.information.InfoDetailCalScrollWebView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerlistview.PageListView;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;
import com.tencent.gamehelper.view.pagerlistview.PageStateListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Comment list fed by two requests: newMineScene for hot and own comments, and newLoadScene for
 * paged comments. Each response is passed on to netCallback with a bundle of check flags.
 */
public class CommentListView extends PageListView {
    static final String TAG = CommentListView.class.getSimpleName();

    private SwipeRefreshLayout refreshLayout;
    private CommentListAdapter adapter;
    /**
     * True from setAdapter until the first successful reply. While it is true, reaching the bottom
     * calls loadMore, which works from the adapter, instead of sending a page request.
     */
    private boolean isInitialLoading;
    /**
     * Cleared by a refresh or a retry; the first non-empty reply afterwards clears the old rows
     * and sets it again.
     */
    private boolean hasLoadedData;
    /**
     * Set only once the user starts a touch scroll, so onScroll calls made during layout never
     * trigger a page load.
     */
    private boolean hasScrolled;
    /**
     * True once the newMineScene request (latestCallback) has returned, even on failure.
     */
    private boolean hasRefreshed;
    /**
     * True once the page request (commentCallback) has returned, even on failure.
     */
    private boolean hasNetEnded;
    private LoadingHelper loadingListener;
    /**
     * A HashSet, so adding the same listener twice has no effect, and the order in which listeners
     * are called is not fixed.
     */
    private Set<OnScrollListener> scrollListeners = new HashSet<>();

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasScrolled = false;
        // A list holds only one OnScrollListener, so it is always the dispatcher; other listeners
        // join through addScrollListener.
        setOnScrollListener(scrollDispatcher);
    }

    /**
     * Must be called before the user pulls to refresh, because refreshListener and pageListener
     * use refreshLayout without a null check.
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout, LoadingHelper loadingListener) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setOnRefreshListener(this.refreshListener);
        this.loadingListener = loadingListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before measuring, the first InfoDetailCalScrollWebView child gets the height from the
        // height spec as its fallback height.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof InfoDetailCalScrollWebView) {
                InfoDetailCalScrollWebView temp = (InfoDetailCalScrollWebView)childAt;
                temp.setFallbackHeight(MeasureSpec.getSize(heightMeasureSpec));
                break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    public void setAdapter(CommentListAdapter adapter) {
        // adapter is assigned before the loads run because loadNextPage, loadLatest and both
        // callbacks read it.
        super.setPageAdapter(adapter, false);
        this.addScrollListener(this.loadMoreListener);
        this.adapter = adapter;
        this.isInitialLoading = true;
        this.adapter.refresh();

        loadLatest();
        loadNextPage();
    }

    @Override
    public void loadNextPage() {
        // When the adapter returns no request, nothing is sent and commentCallback never fires for
        // this call.
        DeprecatedNetScene scene = adapter.createRequest();
        if (scene != null) {
            scene.setCallback(this.commentCallback);
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    public void setPageRequest(PageStateListener listener) {
        // Both callbacks call onLoadFinished on this listener; refreshListener passes pageListener
        // here.
        pageStateListener = listener;
        reloadComments();
    }

    private void reloadComments() {
        // Going back to page 1 and clearing the flags makes the empty and retry checks wait for
        // two fresh replies.
        this.adapter.pageIndex = 1;
        this.hasScrolled = false;
        this.hasNetEnded = false;
        this.hasRefreshed = false;

        loadLatest();
        this.loadNextPage();
    }

    private void loadMore() {
        // Sends no request and asks the adapter for its next newest page; used only while
        // isInitialLoading is true.
        this.adapter.loadNewestPage();
        this.adapter.hideLoadingFooter();
        this.adapter.notifyDataSetChanged();
    }

    private void loadLatest() {
        DeprecatedNetScene scene = adapter.newMineScene();
        if (scene != null) {
            scene.setCallback(latestCallback);
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    //回调
    private NetEndCallback commentCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int errCode, int dataErrCode, String msg, JSONObject object, Object reserve) {
            // Set before the error check so that a failed reply also counts as returned.
            hasNetEnded = true;
            if (errCode != 0 || dataErrCode != 0) {
                // On failure only loadingMore is cleared, so a later scroll can try again;
                // pageIndex stays the same.
                adapter.loadingMore = false;
                TGTToast.showToast(activity, msg, 0);
            } else {
                isInitialLoading = false;
                final List comments = adapter.parseItems(object);
                adapter.lastPage = adapter.isLastPage(object);

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.hideLoadingFooter();
                            // Only a non-empty first page can clear the rows, and only once per
                            // refresh. Trace: after a refresh, latest returns 3 hot comments,
                            // clears the rows and sets hasLoadedData; page 1 then arrives and is
                            // appended, not cleared.
                            if (adapter.pageIndex == 1 && !hasLoadedData && comments.size() > 0) {
                                adapter.clearAll();
                                hasLoadedData = true;
                            }
                            adapter.addNewestComments(comments);
                            adapter.notifyDataSetChanged();
                            adapter.loadingMore = false;
                            // pageIndex moves on only for a non-empty page, so an empty page is
                            // asked for again next time.
                            if (comments.size() > 0) {
                                adapter.pageIndex ++;
                            }
                        }
                    });
                }
            }
            // Runs after both success and failure; when activity is null, nothing is posted and
            // pageStateListener is not told.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pageStateListener.onLoadFinished();
                        if (netCallback != null) {
                            Bundle bundle = new Bundle();
                            // Trace: the page reply arrives first, with hasNetEnded true and
                            // hasRefreshed false, so the flag is false; when latest arrives, both
                            // are true and the flag is true.
                            bundle.putBoolean("ACTION_CHECK_EMPTY", hasNetEnded && hasRefreshed);
                            // A failed page reply offers a retry only while still on page 1 and
                            // after latest has already returned.
                            if ( ((errCode != 0) || (dataErrCode != 0)) &&
                                    adapter.pageIndex == 1 &&
                                    hasRefreshed) {
                                bundle.putSerializable("ACTION_CHECK_EXCEPTION", failureCallback);
                            }
                            netCallback.onNetEnd(errCode, dataErrCode, msg, object, bundle);
                        }
                    }
                });
            }
        }
    };

    //最新评论回调
    final private NetEndCallback latestCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int errCode, int dataErrCode, String msg, JSONObject object, Object reserve) {
            // Set before the error check so a failed reply also counts as returned.
            hasRefreshed = true;
            if (errCode == 0 && dataErrCode == 0) {
                isInitialLoading = false;
                final List comments = adapter.parseMineAndHot(object);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the page reply, this ignores pageIndex: any non-empty hot or
                            // own list clears the rows if nothing has loaded since the refresh.
                            if (!hasLoadedData && comments.size() > 0) {
                                adapter.clearAll();
                                hasLoadedData = true;
                            }
                            adapter.addHotAndMine(comments);
                            adapter.notifyDataSetChanged();
                            adapter.loadingMore = false;
                        }
                    });
                }
            }
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pageStateListener.onLoadFinished();
                        if (netCallback != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("ACTION_CHECK_EMPTY", hasNetEnded && hasRefreshed);
                            // A failed latest reply offers a retry only after the page reply has
                            // returned.
                            if (((errCode != 0) || (dataErrCode != 0)) &&
                                    hasNetEnded) {
                                bundle.putSerializable("ACTION_CHECK_EXCEPTION", failureCallback);
                            }
                            netCallback.onNetEnd(errCode, dataErrCode, msg, object, bundle);
                        }
                    }
                });
            }
        }
    };

    //刷新时回调
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(true);
            // Cleared so the next non-empty reply replaces the old rows.
            hasLoadedData = false;
            // 手动设置一次refresh的状态，不管当前是什么状态，执行这句话就会马上转起来
            refreshLayout.setRefreshing(true);

            if (loadingListener != null) {
                loadingListener.showLoading();
            }
            adapter.onShow();
            // pageListener.onLoadFinished runs after each of the two replies, so the spinner stops
            // at whichever reply comes first.
            CommentListView.this.setPageRequest(pageListener);
        }
    };

    //加载评论回调
    private PageLoadCallback pageListener = new PageLoadCallback() {
        @Override
        public void onLoadFinished() {
            //隐藏刷新loading图标
            refreshLayout.setRefreshing(false);
            if (loadingListener != null) {
                loadingListener.hideLoading();
            }
            adapter.onHide();
        }

    };

    //异常回调
    private Callback failureCallback = new Callback() {
        @Override
        public void callback(Object... obj) {
            //再次刷新
            hasLoadedData = false;
            // Clearing hasLoadedData first lets the retried replies replace what is shown.
            CommentListView.this.reloadComments();
        }
    };

    private OnScrollListener scrollDispatcher = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollListeners != null) {
                Iterator<OnScrollListener> iterator = scrollListeners.iterator();
                while (iterator.hasNext()) {
                    OnScrollListener listener = iterator.next();
                    listener.onScrollStateChanged(view, scrollState);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollListeners != null) {
                Iterator<OnScrollListener> iterator = scrollListeners.iterator();
                while (iterator.hasNext()) {
                    OnScrollListener listener = iterator.next();
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }
    };

    private OnScrollListener loadMoreListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // State 1 is SCROLL_STATE_TOUCH_SCROLL, the start of a scroll by the user's finger.
            if (scrollState == 1) {
                hasScrolled = true;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!CommentListView.this.hasScrolled) return;
            int last = CommentListView.this.getLastVisiblePosition();
            // The index of the last row in the list's adapter; reaching it counts as reaching the
            // bottom.
            int itemCount = CommentListView.this.getAdapter().getCount() - 1;
            // On the last page the footer is removed and nothing more is requested.
            if (visibleItemCount > totalItemCount || CommentListView.this.adapter.lastPage) {
                if (CommentListView.this.adapter.lastPage) {
                    //删除loading布局
                    CommentListView.this.adapter.hideLoadingFooter();
                }
            } else if (last == itemCount && !CommentListView.this.adapter.loadingMore) {
                // No footer is added to an empty adapter.
                if (CommentListView.this.adapter.getCount() > 0) {
                    CommentListView.this.adapter.showLoadingFooter();
                }
                // Set before the request so further scroll events send no duplicate load. The
                // success callbacks and a failed page request clear it.
                CommentListView.this.adapter.loadingMore = true;
                if (!isInitialLoading) {
                    CommentListView.this.loadNextPage();
                } else {
                    CommentListView.this.loadMore();
                }
            }
        }
    };

    /**
     * While true, onInterceptTouchEvent returns false without asking the superclass, so every
     * touch reaches the children.
     */
    private boolean interceptDisabled = false;

    public void setInterceptDisabled(boolean animating) {
        this.interceptDisabled = animating;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isSupperIntercept = false;
        if (!interceptDisabled) {
            isSupperIntercept = super.onInterceptTouchEvent(event);
            TLog.d(TAG, "isSupperIntercept:" + isSupperIntercept + ", action:" + event.getAction());
        }
        return isSupperIntercept;
    }

    public void addScrollListener(OnScrollListener listener) {
        this.scrollListeners.add(listener);
    }
}
