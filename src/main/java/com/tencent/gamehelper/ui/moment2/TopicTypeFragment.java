/*
 * Shows a paged feed list for one topic tag. onCreateView reads tagId and tagType from the
 * fragment arguments, builds a ContextWrapper from the tag id, then connects a FeedPageListView to
 * a TopicListAdapter, the swipe-refresh layout and an empty view. The empty view starts in its
 * loading state and switches to its nothing state once the page listener reports a finished load.
 */
package com.tencent.gamehelper.ui.moment2;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;

public class TopicTypeFragment extends BaseContentFragment {
    private long tagId;
    private int tagType;
    protected TopicListAdapter adapter;
    protected ContextWrapper contextWrapper;
    protected FeedPageListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params do not come from the container.
        View root = inflater.inflate(R.layout.fragment_moment_topic, null);

        Bundle arguments = getArguments();
        // The fragment must be created with an arguments bundle; a missing key yields 0 from
        // getLong and getInt.
        tagId = arguments.getLong("tagId");
        tagType = arguments.getInt("tagType");
        // Order matters: the adapter built in initViews is given contextWrapper, so it has to
        // exist first.
        initContext();
        initViews(root);
        return root;
    }

    @Override
    public void initViews() {

    }

    private void initContext() {
        contextWrapper = new ContextWrapper();
        contextWrapper.init(tagId, 0, 5);
    }

    private void initViews(View root) {
        listView = (FeedPageListView) root.findViewById(R.id.moment_listview);
        listView.setActivity(getActivity());

        // The adapter is created before binding and shares this fragment's contextWrapper.
        adapter = createAdapter(tagType);
        listView.bindAdapter(adapter);

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_container);
        listView.setRefreshLayout(refreshLayout);

        // The empty view shows the loading indicator until the first load ends.
        final View emptyView = root.findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
        emptyView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.nothing).setVisibility(View.GONE);
        listView.setPageListener(new PageLoadCallback() {
            @Override
            public void onLoadFinished() {
                // After a finished load the empty view shows its nothing state; the list decides
                // whether the empty view is visible at all.
                emptyView.findViewById(R.id.loading).setVisibility(View.GONE);
                emptyView.findViewById(R.id.nothing).setVisibility(View.VISIBLE);

            }
        });
    }

    private TopicListAdapter createAdapter(int tabType) {
        return new TopicListAdapter(getActivity(), listView, contextWrapper);
    }
}
