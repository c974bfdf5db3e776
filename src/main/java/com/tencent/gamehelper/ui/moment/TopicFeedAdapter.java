/*
 * Gives FeedListAdapter a topic list request built from the ContextWrapper ids and the adapter's
 * paging cursor.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.TopicMomentListScene;
import com.tencent.gamehelper.ui.moment2.FeedListAdapter;

/**
 * A topic's moments (the topic id rides in friendUserId, the tag in tagid), paged as FeedListAdapter.
 */
public class TopicFeedAdapter extends FeedListAdapter {

    public TopicFeedAdapter(Activity activity, RecyclerView recyclerView, ContextWrapper context) {
        super(activity, recyclerView, context);
    }

    @Override
    public DeprecatedNetScene getNetScene() {
        // On the first page lastId is 0, so the feed time is sent as 0; later pages pass
        // lastFeedTime along with lastId.
        return new TopicMomentListScene(contextWrapper.gameId, contextWrapper.userId, contextWrapper.friendUserId,
                lastId, lastId != 0 ? lastFeedTime : 0, "", contextWrapper.tagid);
    }

}
