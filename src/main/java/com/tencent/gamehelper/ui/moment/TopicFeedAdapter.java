package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.TopicMomentListScene;
import com.tencent.gamehelper.ui.moment2.FeedListAdapter;

/**
 * On a topic's tab (source 5) a topic's moments (the topic id rides in friendUserId, the tag in tagid);
 * elsewhere (a contact's page) FeedListAdapter's request.
 */
public class TopicFeedAdapter extends FeedListAdapter {

    public TopicFeedAdapter(Activity activity, RecyclerView recyclerView, ContextWrapper context) {
        super(activity, recyclerView, context);
    }

    @Override
    public DeprecatedNetScene getNetScene() {
        return contextWrapper.sourceType != 5 ? super.getNetScene() : new TopicMomentListScene(contextWrapper.gameId, contextWrapper.userId, contextWrapper.friendUserId,
                lastId, lastId != 0 ? lastFeedTime : 0, "", contextWrapper.tagid);
    }

}
