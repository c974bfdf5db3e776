/*
 * Fetches a PagerListAdapter's pages through NetSceneQueue and feeds each response back to it on
 * the UI thread. refresh starts over at page 1, and loadNextPage sends the adapter's next request
 * whenever the scroll listener sees the last row on screen. The loading flag keeps one request in
 * flight, and requestGeneration lets refresh drop replies to requests made before it. Each reply
 * reports the empty state or an error, then onLoadFinished, to the PageStateListener, and ends a
 * SwipeRefreshLayout's spinner.
 */
package com.tencent.gamehelper.view.pagerlistview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;

import org.json.JSONObject;

/**
 * A ListView that loads its PagerListAdapter page by page (the next page when the last row shows,
 * one request at a time) and reloads from the first page on a pull of its SwipeRefreshLayout.
 */
public class FlatListView extends ListView {

    private Activity activity;
    private PagerListAdapter<?> pagerAdapter;
    private SwipeRefreshLayout refreshLayout;
    private PageStateListener pageStateListener = PageStateListener.NONE;
    private boolean loading;
    private int requestGeneration;

    public FlatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount > 0 keeps an empty list from loading here; its first page comes
                // from refresh.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
    }

    /**
     * With an activity set, replies run through its runOnUiThread, otherwise through this view's
     * post.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    /** Shows the adapter's rows and requests its first page. */
    public void setPagerAdapter(PagerListAdapter<?> adapter) {
        pagerAdapter = adapter;
        setAdapter(adapter);
        refresh();
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    public void setPageLoadCallback(PageStateListener listener) {
        pageStateListener = listener != null ? listener : PageStateListener.NONE;
    }

    /** Loads again from the first page. */
    public void refresh() {
        if (pagerAdapter == null) {
            return;
        }
        // Raising the generation makes the reply of a request still in flight ignored, and
        // clearing loading lets the first page go out at once instead of waiting for that reply.
        pagerAdapter.resetPage();
        requestGeneration++;
        loading = false;
        pageStateListener.onRefresh();
        loadNextPage();
    }

    private void loadNextPage() {
        if (pagerAdapter == null || loading || !pagerAdapter.hasMorePage()) {
            return;
        }
        DeprecatedNetScene scene = pagerAdapter.createRequest();
        // Without a request nothing is marked loading, so a later scroll can try again.
        if (scene == null) {
            return;
        }
        loading = true;
        final int generation = requestGeneration;
        // Only pages after the first show the footer row.
        if (pagerAdapter.page > 1) {
            pagerAdapter.addLoadingFoot();
        }
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(final int returnCode, final int responseCode, String errorMsg,
                                 final JSONObject responseObj, Object tag) {
                Runnable onUi = new Runnable() {
                    @Override
                    public void run() {
                        // A reply from before the last refresh changes nothing, not even the
                        // footer or the spinner.
                        if (generation != requestGeneration) {
                            return;
                        }
                        loading = false;
                        pagerAdapter.removeLoadingFoot();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        // Any nonzero code or a missing body counts as an error; a reply without a
                        // data object is handed on as an empty object.
                        if (returnCode == 0 && responseCode == 0 && responseObj != null) {
                            JSONObject data = responseObj.optJSONObject("data");
                            pagerAdapter.onPageReceived(data != null ? data : new JSONObject());
                            pageStateListener.onEmptyStateChanged(pagerAdapter.getCount() == 0);
                        } else {
                            pageStateListener.onLoadError();
                        }
                        pageStateListener.onLoadFinished();
                    }
                };
                if (activity != null) {
                    activity.runOnUiThread(onUi);
                } else {
                    post(onUi);
                }
            }
        });
        NetSceneQueue.getInstance().enqueue(scene);
    }
}
