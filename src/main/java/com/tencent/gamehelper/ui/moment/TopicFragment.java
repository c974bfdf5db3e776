/*
 * Hosts a topic's feed list. onCreateView reads tagId, tagType and a title-bar flag from the
 * arguments, builds a ContextWrapper for the tag, then picks an adapter by tagType and binds it to
 * a FeedPageListView paired with a SwipeRefreshLayout. initContext must run before initListView
 * because the adapter is created with feedContext. A scroll listener works out the scroll
 * direction from the first visible item and its top offset. It reports an event on a downward step
 * only when more than a second has passed since the previous such step.
 */
package com.tencent.gamehelper.ui.moment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.utils.LogUtil;

/**
 * 话题主页适配base fragment
 */
public class TopicFragment extends BaseContentFragment
{

    private static final String TAG = TopicFragment.class.getSimpleName();
    // feed显示页面
    protected FeedPageListView listView;
    private int tagType;
    private long tagId;
    protected ContextWrapper feedContext;
    // feed布局adapter
    protected BaseListFeedAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Arguments are read without a null check, so the fragment must be created with a Bundle.
        View view = inflater.inflate(R.layout.fragment_moment_topic,null);
        Bundle arguments = getArguments();
        // The support action bar is hidden unless showTitleBar is true, which requires the host
        // activity to be a BaseActivity.
        if (!arguments.getBoolean("showTitleBar",false))
        {
            ((BaseActivity) getActivity()).getSupportActionBar().hide();
        }
        tagId = arguments.getLong("tagId");
        tagType = arguments.getInt("tagType");
        initContext();
        initListView(view);
        return view;
    }

    @Override
    public void initViews()
    {
    }

    /**
     * 初始化feedcontext
     */
    private void initContext()
    {
        feedContext = new ContextWrapper();
        // feedContext is set up here, before any adapter exists, because createAdapter passes it
        // on.
        feedContext.init(tagId,0, 5);
    }

    /**
     * 初始化feed显示页面
     */
    private void initListView(View view)
    {
        listView = (FeedPageListView) view.findViewById(R.id.moment_listview);
        listView.setActivity(getActivity());
        adapter = createAdapter(tagType);
        listView.bindAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            // This state lives across callbacks: the last first-visible index, the last recorded
            // top offset, the touch slop used as the movement threshold, and the time of the last
            // downward step.
            private int prevFirstVisible = 0;
            private int lastTop = 0;
            private int touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
            private long lastClickTime;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                int top = 0;
                // Work runs only when a first child exists, so an empty list leaves all state
                // unchanged.
                if (absListView.getChildAt(0) != null)
                {
                    top = absListView.getChildAt(0).getTop();
                    // When the first visible item changes, direction comes from the index alone.
                    // lastTop is then reset to the new child's offset, because offsets of
                    // different children cannot be compared.
                    if (firstVisibleItem != prevFirstVisible)
                    {
                        if (firstVisibleItem > prevFirstVisible)
                        {
                            LogUtil.logVerbose(TAG, "1下");
                        }
                        else
                        {
                            LogUtil.logVerbose(TAG, "1上");
                        }
                        lastTop = top;
                    }
                    else
                    {
                        // Within the same item, movement counts only beyond the touch slop.
                        // Example: with a slop of 8px, lastTop -20 and top -30, the difference of
                        // 10 exceeds 8 and top is lower, so a downward step is logged and may be
                        // reported.
                        if (Math.abs(top - lastTop) > touchSlop)
                        {
                            if (top > lastTop)
                            {
                                LogUtil.logVerbose(TAG, "2上");
                            }
                            else if (top < lastTop)
                            {
                                LogUtil.logVerbose(TAG, "2下");
                                // lastClickTime is updated on every downward step. During
                                // continuous scrolling with steps under 1000 ms apart, only the
                                // first step reports.
                                if (System.currentTimeMillis() - lastClickTime > 1000)
                                {
                                    EventReporter.reportIfNotEmpty("600", "23402");
                                    LogUtil.logVerbose(TAG, "clickReport");
                                }
                                lastClickTime = System.currentTimeMillis();
                            }
                            lastTop = top;
                        }
                    }
                    prevFirstVisible = firstVisibleItem;
                }
            }
        });

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        listView.setRefreshLayout(swipeRefreshLayout);
    }

    /**
     * 生成制定的adapter
     */
    private BaseListFeedAdapter createAdapter(int tagType)
    {
        BaseListFeedAdapter adapter = null;

        switch (tagType)
        {
            case 1008:
                adapter = new TopicListAdapter(getActivity(), listView, feedContext);
                break;
            case 1009:
                adapter = new BaseListFeedAdapter(getActivity(), listView, feedContext);
                break;
            default:
                adapter = new BaseListFeedAdapter(getActivity(), listView, feedContext);
        }
        return adapter;
    }
}
