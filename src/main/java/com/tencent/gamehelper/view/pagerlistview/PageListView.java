/*
 * Fetches a PagerListAdapter2's pages through NetSceneQueue and hands each reply to it on the UI
 * thread. reload rewinds the adapter to page 1 and sends the first request; loadNextPage sends
 * later ones when the scroll listener sees the last row. The loading flag allows one request at a
 * time, and each callback carries the generation of its request, so replies to requests made
 * before a reload are dropped. After the adapter takes a reply, the PageStateListener gets the
 * empty state or an error and then onLoadFinished, and netCallback is told last.
 */
package com.tencent.gamehelper.view.pagerlistview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;

import org.json.JSONObject;

/**
 * A ListView that loads its PagerListAdapter2 page by page: the next page is requested when the
 * last row shows, one request at a time, until the adapter reports the last page.
 */
public class PageListView extends ListView {

    protected Activity activity;
    protected NetSceneCallback netCallback;
    protected PagerListAdapter2 pageAdapter;
    protected PageStateListener pageStateListener = PageStateListener.NONE;
    private boolean loading;
    private int generation;

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(scrollListener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Also told of every page response, after the adapter has taken it. */
    public void setNetCallback(NetSceneCallback callback) {
        this.netCallback = callback;
    }

    public void setPageLoadCallback(PageStateListener listener) {
        this.pageStateListener = listener != null ? listener : PageStateListener.NONE;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only a PagerListAdapter2 replaces pageAdapter; any other adapter leaves it as it was.
        super.setAdapter(adapter);
        if (adapter instanceof PagerListAdapter2) {
            pageAdapter = (PagerListAdapter2) adapter;
        }
    }

    public void setPageAdapter(PagerListAdapter2 adapter) {
        setPageAdapter(adapter, true);
    }

    /** loadNow: request the first page at once. */
    public void setPageAdapter(PagerListAdapter2 adapter, boolean loadNow) {
        setAdapter(adapter);
        if (loadNow) {
            reload();
        }
    }

    /** Loads again from the first page. */
    public void reload() {
        if (pageAdapter == null) {
            return;
        }
        // The adapter keeps its rows until page 1 arrives. Raising the generation discards replies
        // still in flight, and clearing loading lets the first page be sent at once.
        pageAdapter.refresh();
        generation++;
        loading = false;
        pageStateListener.onRefresh();
        loadNextPage();
    }

    public void refresh(PageStateListener listener) {
        setPageLoadCallback(listener);
        reload();
    }

    public void refresh(final RefreshCompleteListener listener) {
        // The wrapper stays the page listener after this refresh, so the end of every later page
        // load also reaches onRefreshComplete.
        refresh(new PageLoadCallback() {
            @Override
            public void onLoadFinished() {
                listener.onRefreshComplete();
            }
        });
    }

    public void loadNextPage() {
        if (pageAdapter == null || loading || !pageAdapter.hasMorePage()) {
            return;
        }
        DeprecatedNetScene scene = pageAdapter.createRequest();
        if (scene == null) {
            // With no request, loading stays false, so the next scroll can try again.
            return;
        }
        loading = true;
        // pageIndex is the page about to load, so only pages after the first show the footer.
        if (pageAdapter.pageIndex > 1) {
            pageAdapter.showLoadingFooter();
        }
        // The generation is captured now, when the request is made.
        scene.setCallback(pageCallback(generation));
        NetSceneQueue.getInstance().enqueue(scene);
    }

    private NetSceneCallback pageCallback(final int requestGeneration) {
        return new NetSceneCallback() {
        @Override
        public void onNetEnd(final int returnCode, final int responseCode, final String errorMsg,
                             final JSONObject responseObj, final Object tag) {
            Runnable onUi = new Runnable() {
                @Override
                public void run() {
                    // Replies to requests from before a reload change nothing.
                    if (requestGeneration != generation) {
                        return;
                    }
                    loading = false;
                    pageAdapter.hideLoadingFooter();
                    if (returnCode == 0 && responseCode == 0) {
                        // The body goes to the adapter unchecked, together with the request's tag;
                        // any nonzero code is reported as an error instead.
                        pageAdapter.onDataReceived(responseObj, tag);
                        pageStateListener.onEmptyStateChanged(pageAdapter.getCount() == 0);
                    } else {
                        pageStateListener.onLoadError();
                    }
                    pageStateListener.onLoadFinished();
                    // netCallback hears only of replies that were kept, after the adapter and the
                    // listener have handled them.
                    if (netCallback != null) {
                        netCallback.onNetEnd(returnCode, responseCode, errorMsg, responseObj, tag);
                    }
                }
            };
            if (activity != null) {
                activity.runOnUiThread(onUi);
            } else {
                post(onUi);
            }
        }
        };
    }

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // An empty list never loads from here; its first page comes from reload.
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                loadNextPage();
            }
        }
    };
}
