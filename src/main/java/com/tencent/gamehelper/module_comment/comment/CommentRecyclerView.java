/*
 * Shows a paged comment list fed by two server requests, one for plain list pages and one for the
 * user's and hot comments, with optional header views above the rows. setCommentAdapter starts
 * both requests, and each reply callback parses the result before posting the adapter updates and
 * a report to the page listener and net listener on the UI thread. The firstPageLoaded flag makes
 * the first non-empty reply of either kind replace the existing rows; later replies append. The
 * pageLoaded and commentLoaded flags tell the net listener when both requests have answered. A
 * swipe refresh or the retry callback resets to page 1 and sends both requests again.
 */
package com.tencent.gamehelper.module_comment.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.base.view.PagingRecyclerView;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.Callback;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.common.LoadingHelper;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;
import com.tencent.gamehelper.view.pagerlistview.PageStateListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentRecyclerView extends PageRecyclerView {

    static final String logTag = CommentRecyclerView.class.getSimpleName();
    private CommentListAdapter2 commentAdapter;
    /**
     * True from setCommentAdapter until either request succeeds. While it is true, load-more shows
     * local comments instead of fetching a page.
     */
    private boolean requesting;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadingHelper refreshCallback;
    /**
     * Set once a non-empty reply has cleared the adapter, so later replies append. A swipe refresh
     * clears it.
     */
    private boolean firstPageLoaded;
    /**
     * Set when the user/hot comment request has answered, whether it succeeded or failed;
     * pageLoaded does the same for the page request.
     */
    private boolean commentLoaded;
    private boolean pageLoaded;
    private boolean commentVisible = true;
    /**
     * Kept in insertion order and read live by HeaderAdapter, so adding a header shifts every
     * comment row down by one.
     */
    private final List<View> headers = new ArrayList<>();

    /**
     * Handles page replies, where page 1 is the first page. The result is parsed in the callback,
     * and rows are changed only inside the posted UI runnable.
     */
    private NetSceneCallback pageCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int errType, int errCode, String errMsg, JSONObject result, Object act) {
            pageLoaded = true;
            TLog.d(logTag, "onPageLoad finish:" + errType + ", code:" + errCode);
            if (errType == 0 && errCode == 0) {
                requesting = false;
                final List items = commentAdapter.parseItems(result);
                final boolean lastPage = commentAdapter.isLastPage(result);
                // isLoading takes the last-page flag, so it becomes true once the server reports
                // no further pages.
                commentAdapter.isLoading = lastPage;
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            commentAdapter.removeLoadingFooter();
                            setHasNextPage(true, !lastPage);
                            // Only the first non-empty page-1 reply clears rows, such as rows kept
                            // from before a swipe refresh. An empty page 1 leaves the old rows in
                            // place.
                            if (commentAdapter.pageNumber == 1 && !firstPageLoaded && items.size() > 0) {
                                commentAdapter.clearAll();
                                firstPageLoaded = true;
                            }
                            commentAdapter.addItems(items);
                            commentAdapter.notifyDataSetChanged();
                            commentAdapter.shouldReload = false;
                            if (commentAdapter.pageNumber != 1) {
                                setHasFirstPage(Boolean.valueOf(true));
                            }
                            // The page number advances only when rows came back. An empty reply
                            // makes the next load-more ask for the same page again.
                            if (items.size() > 0) {
                                commentAdapter.pageNumber += 1;
                            }
                        }
                    });
                }
            } else {
                // Failure turns off the next-page state, and on page 1 also the first-page state.
                // This post does not depend on activity being set.
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setHasNextPage(false, false);
                        if (commentAdapter.pageNumber == 1) {
                            setHasFirstPage(Boolean.valueOf(false));
                        }
                    }
                });
            }
            // Runs on success and failure alike, so the page listener hears about every reply.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pagingState.onLoadFinished();
                        if (netListener != null) {
                            Bundle b = new Bundle();
                            // True only after both requests have answered. If the comment request
                            // is still pending, for example, the listener sees false.
                            b.putBoolean("ACTION_CHECK_EMPTY", pageLoaded && commentLoaded);
                            // The retry callback is attached only to a failed page-1 reply that
                            // arrives after the comment request has answered, so it goes with
                            // whichever reply comes second.
                            if ((errType != 0 || errCode != 0) && commentAdapter.pageNumber == 1 && commentLoaded) {
                                b.putSerializable("ACTION_CHECK_EXCEPTION", exceptionCallback);
                            }
                            netListener.onNetEnd(errType, errCode, errMsg, result, b);
                        }
                    }
                });
            }
        }
    };

    /**
     * Handed to the net listener as a retry action. Calling it restarts from page 1 and sends both
     * requests.
     */
    private Callback exceptionCallback = new Callback() {
        @Override
        public void callback(Object... args) {
            resetLoadState();
        }
    };

    public CommentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default params are full width and content height, so rows created without their own
        // params span the list.
        LinearLayoutManager layout = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        setLayoutManager(layout);
    }

    public void setCommentAdapter(CommentListAdapter2 adapter) {
        // With isComment true, the base class only attaches the adapter: it adds no scroll
        // listener and sends no request. This method therefore sends both requests itself.
        super.setPageAdapter(adapter, true);
        this.commentAdapter = adapter;
        // Set before the requests go out, so load-more stays local until one of them succeeds.
        this.requesting = true;
        commentAdapter.reload();
        requestCommentList();
        requestData();
        setOnLoadMoreListener(new PagingRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // shouldReload is set even when the comments are hidden and the method returns
                // early.
                commentAdapter.shouldReload = true;
                TLog.d(logTag, "onTrigger LoaderMore,:" + requesting);
                if (!commentVisible) {
                    return;
                }
                // While no request has succeeded yet, load-more only refreshes locally held
                // comments. After a success it fetches the next page.
                if (requesting) {
                    loadNextPage();
                } else {
                    requestData();
                }
            }
        });
    }

    /** Header views come before the adapter's rows, in the order added. */
    public void addHeaderView(View header) {
        headers.add(header);
        // A full refresh is sent because every row position after the headers shifts.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setLoading(Boolean loading) {
        // Writes the adapter flag directly; the next successful page reply overwrites it with that
        // page's last-page state.
        commentAdapter.isLoading = loading;
    }

    /** False stops load-more from fetching further comment pages. */
    public void setCommentVisible(Boolean visible) {
        commentVisible = visible;
    }

    @Override
    protected Adapter wrapAdapter(Adapter adapter) {
        // Every non-null adapter is wrapped, so the positions the view sees count the headers
        // first.
        return adapter == null ? null : new HeaderAdapter(adapter);
    }

    /** Shows the header views, then the inner adapter's rows; header i has view type -1000 - i. */
    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            // Forwards inner changes with their positions moved down by the header count. With 2
            // headers, for example, an insert at inner position 3 is announced at position 5.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(headers.size() + positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(headers.size() + positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(headers.size() + positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(headers.size() + fromPosition, headers.size() + toPosition);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 headers, positions 0 to 2 give types -1000, -1001 and -1002. Position 3 asks
            // the inner adapter for its position 0.
            return position < headers.size() ? -1000 - position : inner.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type at or below -1000 is taken as a header, so the inner adapter's own types
            // must stay above -1000. The expression -1000 - viewType recovers the header index, so
            // -1002 gives 2.
            if (viewType <= -1000) {
                return new ViewHolder(headers.get(-1000 - viewType)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header views are shown as given and are not bound.
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }
    }

    @Override
    public void requestData() {
        // Replies go to pageCallback instead of the base class callback, so they follow this
        // class's page-1 numbering.
        DeprecatedNetScene scene = commentAdapter.createListScene();
        if (scene != null) {
            scene.setCallback(pageCallback);
            NetSceneQueue.getInstance().enqueue(scene);
        }
    }

    @Override
    public void setPagingState(PageStateListener l) {
        // Does not call the base method, so paging restarts at page 1 here rather than 0.
        pagingState = l;
        resetLoadState();
    }

    private void resetLoadState() {
        // Clearing both flags keeps ACTION_CHECK_EMPTY false until both new replies have arrived.
        commentAdapter.pageNumber = 1;
        pageLoaded = false;
        commentLoaded = false;
        requestCommentList();
        requestData();
    }

    private void loadNextPage() {
        // Shows locally held new comments without a server call, then drops the loading footer.
        commentAdapter.loadLocalNewComments();
        commentAdapter.removeLoadingFooter();
        commentAdapter.notifyDataSetChanged();
    }

    private void requestCommentList() {
        DeprecatedNetScene scene = commentAdapter.createUserListScene();
        if (scene != null) {
            // Replies go to commentCallback, which sets commentLoaded and merges the user and hot
            // comments.
            scene.setCallback(commentCallback);
            NetSceneQueue.getInstance().enqueue(scene);
        }
    }

    private NetSceneCallback commentCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int errType, int errCode, String errMsg, JSONObject result, Object act) {
            commentLoaded = true;
            if (errType == 0 && errCode == 0) {
                requesting = false;
                final List comments = commentAdapter.parseUserAndHotComments(result);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same clear-once rule as the page reply: whichever of the two replies
                            // first brings rows replaces the old ones.
                            if (!firstPageLoaded && comments.size() > 0) {
                                commentAdapter.clearAll();
                                firstPageLoaded = true;
                            }
                            commentAdapter.distributeComments(comments);
                            commentAdapter.notifyDataSetChanged();
                            commentAdapter.shouldReload = false;
                        }
                    });
                }
            }
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pagingState.onLoadFinished();
                        if (netListener != null) {
                            Bundle b = new Bundle();
                            b.putBoolean("ACTION_CHECK_EMPTY", pageLoaded && commentLoaded);
                            // The retry callback is attached only if the page request has also
                            // answered.
                            if ((errType != 0 || errCode != 0) && pageLoaded) {
                                b.putSerializable("ACTION_CHECK_EXCEPTION", exceptionCallback);
                            }
                            netListener.onNetEnd(errType, errCode, errMsg, result, b);
                        }
                    }
                });
            }
        }
    };

    /**
     * Clearing firstPageLoaded lets the first new non-empty reply replace the current rows.
     * setPagingState then sends both requests from page 1, with pagingListener as the page
     * listener.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            swipeRefreshLayout.setRefreshing(true);
            firstPageLoaded = false;
            swipeRefreshLayout.setRefreshing(true);
            if (refreshCallback != null) {
                refreshCallback.showLoading();
            }
            commentAdapter.onResume();
            setPagingState(pagingListener);
        }
    };

    /**
     * Both reply callbacks call onLoadFinished, so this runs once per reply; the first call stops
     * the spinner and hides the loading view.
     */
    private PageLoadCallback pagingListener = new PageLoadCallback() {
        @Override
        public void onLoadFinished() {
            swipeRefreshLayout.setRefreshing(false);
            if (refreshCallback != null) {
                refreshCallback.hideLoading();
            }
            commentAdapter.onPause();
        }
    };
}
