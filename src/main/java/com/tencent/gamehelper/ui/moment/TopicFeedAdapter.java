package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.gamehelper.ui.moment2.FeedListAdapter;

/**
 * Adds nothing to FeedListAdapter; it only forwards the constructor arguments.
 */
public class TopicFeedAdapter extends FeedListAdapter {

    public TopicFeedAdapter(Activity activity, RecyclerView recyclerView, ContextWrapper context) {
        super(activity, recyclerView, context);
    }

}
