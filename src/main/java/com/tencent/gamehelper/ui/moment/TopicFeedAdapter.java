package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

/**
 * Adds nothing to AbstractFeedListAdapter; it only forwards the constructor arguments.
 */
public class TopicFeedAdapter extends AbstractFeedListAdapter {

    public TopicFeedAdapter(Activity activity, RecyclerView recyclerView, ContextWrapper context) {
        super(activity, recyclerView, context);
    }

}
