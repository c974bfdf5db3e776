/*
 * A deprecated ListView that pages a DeprecatedListAdapter through network requests. requestData
 * asks the adapter for a request; the reply callback parses the items and then, on the UI thread,
 * clears the rows for page 0, appends the new rows and advances pageIndex. It then notifies the
 * page listener and the net listener. A scroll listener, active only after the user has dragged
 * the list, sends the next request once the last row is visible. setActivity must be called for
 * replies to update rows or reach the listeners, since every UI step is posted through that
 * activity.
 */
package com.tencent.gamehelper.module_comment.comment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerlistview.PageStateListener;

import java.util.List;

import org.json.JSONObject;

@Deprecated
public class PageListView extends ListView {

    protected Activity activity;
    protected NetSceneCallback netListener;
    protected DeprecatedListAdapter adapter;
    protected PageStateListener pagingState = PageStateListener.NONE;

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(scrollListener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setNetListener(NetSceneCallback l) {
        this.netListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Adapters of other types are shown but not stored, so requestData keeps using whatever
        // DeprecatedListAdapter the field already holds.
        if (adapter instanceof DeprecatedListAdapter) {
            this.adapter = (DeprecatedListAdapter) adapter;
        }
    }

    private NetSceneCallback netCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(final int errType, final int errCode, final String errMsg, JSONObject result, final Object act) {
            if (errType == 0 && errCode == 0) {
                final List items = adapter.parseItems(result);
                // isRefreshing holds the reply's last-page flag; the scroll listener stops
                // requesting while it is true.
                adapter.isRefreshing = adapter.isLastPage(result);
                // onNetResult sees only the full reply for the first page.
                if (adapter.pageIndex == 0) {
                    adapter.onNetResult(result, act);
                }
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.loadNextPage();
                            if (adapter.pageIndex == 0) {
                                adapter.clearItems();
                            }
                            adapter.addItems(items);
                            adapter.notifyDataSetChanged();
                            adapter.loadingMore = false;
                            // pageIndex advances only on a non-empty page, so an empty page is
                            // requested again on the next trigger.
                            if (items.size() > 0) {
                                adapter.pageIndex += 1;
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

    public void requestData() {
        DeprecatedNetScene scene = adapter.createScene();
        if (scene != null) {
            scene.setCallback(netCallback);
            NetSceneQueue.getInstance().enqueue(scene);
        }
    }

    public void setPagingState(PageStateListener l) {
        pagingState = l;
        // Restarting at page 0 makes the next reply clear the list before adding rows.
        adapter.pageIndex = 0;
        requestData();
    }

    private OnScrollListener scrollListener = new OnScrollListener() {
        private boolean scrolled = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_TOUCH_SCROLL:
                    // Nothing loads until the user starts a touch scroll; after that the flag
                    // stays set for the life of the listener.
                    scrolled = true;
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!scrolled) {
                return;
            }
            int lastSeen = getLastVisiblePosition();
            // getAdapter() is the ListView's own adapter, so it counts any header and footer rows,
            // matching the positions from getLastVisiblePosition.
            int lastEntry = getAdapter().getCount() - 1;
            if ((visibleItemCount <= totalItemCount) && (!adapter.isRefreshing)) {
                if (adapter.getCount() > 0) {
                    adapter.loadFirstPage();
                }
                // loadingMore blocks a second request while one is pending; the success path
                // clears it again.
                if (lastSeen == lastEntry && (!adapter.loadingMore)) {
                    adapter.loadingMore = true;
                    requestData();
                }
            } else if (adapter.isRefreshing) {
                adapter.loadNextPage();
            }
        }
    };
}
