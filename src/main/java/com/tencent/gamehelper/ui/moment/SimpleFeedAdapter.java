/*
 * Uses AbstractFeedListAdapter's behavior unchanged, passing the activity, recycler view and
 * context wrapper to it.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

public class SimpleFeedAdapter extends AbstractFeedListAdapter {

    public SimpleFeedAdapter(Activity activity, RecyclerView recyclerView, ContextWrapper wrapper) {
        super(activity, recyclerView, wrapper);
    }
}
