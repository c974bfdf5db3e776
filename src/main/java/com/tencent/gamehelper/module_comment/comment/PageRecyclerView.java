/*
 * A RecyclerView paging base for comment lists backed by a CommentBaseAdapter. bindAdapter
 * attaches the adapter, registers a scroll listener whose bottom event sends the next request,
 * reloads the adapter and requests page 0. Each reply is parsed in the callback. Then, on the UI
 * thread, page 0 clears the rows, the new rows are appended and pageNumber advances, after which
 * the page listener and net listener are told. activity must be set for these UI steps to run.
 */
package com.tencent.gamehelper.module_comment.comment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.Toast;

import com.handmark.pulltorefresh.OnRcvScrollListener;
import com.tencent.base.view.PagingRecyclerView;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerlistview.PageStateListener;

import java.util.List;

import org.json.JSONObject;

public class PageRecyclerView extends PagingRecyclerView {
    protected Activity activity;
    protected NetSceneCallback netListener;
    protected CommentBaseAdapter adapter;
    protected PageStateListener pagingState = PageStateListener.NONE;

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setNetListener(NetSceneCallback l) {
        this.netListener = l;
    }

    private NetSceneCallback netCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(final int errType, final int errCode, final String errMsg, JSONObject result, final Object act) {
            if (errType == 0 && errCode == 0) {
                final List items = adapter.parseItems(result);
                // isLoading takes the reply's last-page flag.
                adapter.isLoading = adapter.isLastPage(result);
                // onNetResult gets only the full reply for the first page.
                if (adapter.pageNumber == 0) {
                    adapter.onNetResult(result, act);
                }
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.removeLoadingFooter();
                            if (adapter.pageNumber == 0) {
                                adapter.clearAll();
                            }
                            adapter.addItems(items);
                            adapter.notifyDataSetChanged();
                            adapter.shouldReload = false;
                            // pageNumber advances only when rows came back, so an empty reply is
                            // requested again on the next bottom event.
                            if (items.size() > 0) {
                                adapter.pageNumber += 1;
                            }
                        }
                    });
                }
            } else {
                // Failures show the server message, and the listeners are still notified below.
                TGTToast.showToast(activity, errMsg, Toast.LENGTH_SHORT);
            }
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pagingState.onLoadFinished();
                        if (netListener != null) {
                            netListener.onNetEnd(errType, errCode, errMsg, result, act);
                        }
                    }
                });
            }
        }
    };

    public void bindAdapter(CommentBaseAdapter adapter) {
        super.setAdapter(adapter);
        addOnScrollListener(scrollListener);
        this.adapter = adapter;
        this.adapter.reload();
        requestData();
    }

    /**
     * With isComment true, only the adapter is attached; the adapter field, the scroll listener
     * and the first request are left to the caller. With false, the full bindAdapter setup runs.
     */
    public void setPageAdapter(CommentBaseAdapter adapter, boolean isComment) {
        if (isComment) {
            super.setAdapter(adapter);
        } else {
            bindAdapter(adapter);
        }
    }

    public void requestData() {
        DeprecatedNetScene scene = adapter.createListScene();
        if (scene != null) {
            scene.setCallback(netCallback);
            NetSceneQueue.getInstance().enqueue(scene);
        }
    }

    public void setPagingState(PageStateListener l) {
        pagingState = l;
        // Page 0 makes the next reply replace the current rows.
        adapter.pageNumber = 0;
        requestData();
    }

    private RecyclerView.OnScrollListener scrollListener = new OnRcvScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Logs only. The cast needs a LinearLayoutManager, or it throws ClassCastException.
            TLog.d("PageRecyclerView", "onScrolled:" + ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition());
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            TLog.d("PageRecyclerView", "onScrollStateChanged:" + newState);
        }

        @Override
        public void onBottom(RecyclerView recyclerView) {
            TLog.d("PageRecyclerView", "onBottom:");
            // Marks the adapter for reload, which a successful reply clears again, then asks for
            // the page at pageNumber.
            adapter.shouldReload = true;
            requestData();
        }
    };
}
