/*
 * Screen that lists moment notifications in a paged list backed by MessageAdapter, with
 * pull-to-refresh and a toggle between two filters. onCreate wires the views, adapter and
 * callbacks. After early page loads, the network callback switches between the list and the empty
 * view. A refresh keeps the adapter in refreshing mode until loading ends, and toggling the filter
 * resets paging and shows progress until the reload finishes.
 */
package com.tencent.gamehelper.ui.moment.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.callback.MomentMarker;
import com.tencent.gamehelper.ui.moment.feed.BasicPageListView;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;

import org.json.JSONObject;

public class MessageMomentActivity extends BaseActivity
        implements View.OnClickListener, MomentMarker {
    /**
     * Mirrors the adapter's filter and toggles between 0 and 2.
     */
    private int filterType;
    private TextView filterView;

    private BasicPageListView listView;
    private View emptyView;
    private MessageAdapter adapter;
    private ContextWrapper contextWrapper;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Hides the progress shown by toggleFilter once the filtered reload finishes.
     */
    private PageLoadCallback progressListener = new PageLoadCallback() {
        @Override
        public void onLoadFinished() {
            hideProgress();
        }
    };

    private NetEndCallback netListener = new NetEndCallback() {
        @Override
        public void onNetEnd(int requestKey, int subcmd, String errMsg, JSONObject nbplRspData, Object extra) {
            // Only loads while pageIndex is below 2 choose between list and empty view; later
            // pages leave visibility as it is.
            if (adapter.pageIndex < 2) {
                if (adapter.getCount() > 0) {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refreshing is set on the adapter before refresh, so the request goes out with a zero
            // cursor and a cleared read time; it is cleared again once loading ends.
            adapter.setRefreshing(true);
            swipeRefreshLayout.setRefreshing(true);
            listView.refresh(new PageLoadCallback() {
                @Override
                public void onLoadFinished() {
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.setRefreshing(false);
                    // Sent with no payload after a refresh finishes.
                    EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MOMENT_NEW_MSG_REFRESH, null);
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            setContentView(R.layout.activity_moment_message);
            setTitle(getString(R.string.feed_new_msg));

            emptyView = findViewById(R.id.message_empty_view);
            ((TextView)emptyView.findViewById(R.id.tv_empty_tip)).setText(getString(R.string.moment_no_remind_tips));
            // Stays hidden until a load reports no messages.
            emptyView.setVisibility(View.GONE);

            filterView = (TextView) findViewById(R.id.message_filter);
            // The starting label matches filterType 0; toggleFilter swaps it for the other label.
            filterView.setText("只看评论"); // or 查看全部
            filterView.setOnClickListener(this);

            listView = (BasicPageListView) findViewById(R.id.message_listview);
            listView.setActivity(this);

            contextWrapper = new ContextWrapper(this, listView);
            contextWrapper.sourceType = 4;

            // The same contextWrapper goes to the adapter, which passes it to each row and uses
            // its scene when opening a moment.
            adapter = new MessageAdapter(this, contextWrapper);
            listView.setPageAdapter(adapter);
            listView.setNetCallback(netListener);

            swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.moment_swipe_container);
            swipeRefreshLayout.setOnRefreshListener(refreshListener);

            // Starts at 0 to match the adapter's initial filter.
            filterType = 0;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_filter) {
            toggleFilter();
        }
    }

    private void toggleFilter() {
        // Progress is shown first and dismissed by progressListener when the reload ends.
        showProgress("过滤中，请稍候...");

        // Only 0 and 2 are handled; any other value leaves the label and filter as they are.
        if (filterType == 0) {
            filterView.setText("查看全部");
            filterType = 2;
        } else if (filterType == 2) {
            filterView.setText("只看评论");
            filterType = 0;
        }

        // setFilterType resets paging before refresh, so the reload starts over under the new
        // filter.
        adapter.setFilterType(filterType);
        listView.refresh(progressListener);
    }
}
