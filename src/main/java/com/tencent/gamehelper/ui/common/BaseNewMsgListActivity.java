/*
 * Base screen for a paged message list with pull-to-refresh and an empty placeholder. onCreate
 * inflates the shared layout, asks the subclass for its adapter and loading helper, and then hands
 * the swipe container, loader, network callback and adapter to the list view. After each response,
 * the network callback decides whether the list or the empty view is visible.
 */
package com.tencent.gamehelper.ui.common;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.netscene.NetSceneCallback;

import org.json.JSONObject;

public abstract class BaseNewMsgListActivity extends BaseActivity {
    protected BaseNewMsgListView listView;
    protected View emptyView;
    /**
     * Created by the subclass in createAdapter; netCallback reads its pageIndex and getCount.
     */
    protected BaseListAdapter adapter;
    protected LoadingHelper loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_new_msg_list);
        setTitle(getString(R.string.feed_new_msg));
        emptyView = findViewById(R.id.msg_empty_view);
        listView = (BaseNewMsgListView) findViewById(R.id.msg_listview);
        listView.setActivity(this);
        // createAdapter runs before createLoader, so a subclass building its adapter cannot rely
        // on the loader existing yet.
        adapter = createAdapter();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) findViewById(R.id.msg_swipe_container);
        loader = createLoader();
        listView.bindRefreshLayout(swipe, loader);
        listView.setNetCallback(netCallback);
        listView.setAdapter(adapter);
    }
    private NetSceneCallback netCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int errCode, int flag, String msg, final JSONObject responseJson, Object reqData) {
            // Only the first page decides between the list and the empty view. From page 2 on,
            // visibility is left alone, so rows already shown stay visible. pageIndex is already
            // the next page here.
            if (adapter.pageIndex <= 2) {
                // If the first page produced no rows at all, the empty view replaces the list.
                if (adapter.getCount() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    protected abstract LoadingHelper createLoader();

    protected abstract BaseListAdapter createAdapter();
}
