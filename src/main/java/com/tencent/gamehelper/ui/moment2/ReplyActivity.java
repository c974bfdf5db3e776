/*
 * Shows the replies under one comment of a feed, using the comment, feed and feed-owner ids that
 * start puts into the intent. onCreate sets the layout, and initViews reads those ids into a
 * CommentListAdapter that also serves as the list's adapter. The activity closes itself when no
 * comment id was passed. While it is open, an EventRegistry forwards comment like, add and delete
 * events to the adapter. Adds and deletes are applied only when the event's feed id matches this
 * screen's feed, and onDestroy drops the registrations.
 */
package com.tencent.gamehelper.ui.moment2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment2.recycler.FlatRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class ReplyActivity extends BaseActivity implements ProcListener
{
    private EventRegistry eventManager;
    private SwipeRefreshLayout refreshLayout;
    private FlatRecyclerView recyclerView;
    private CommentListAdapter presenter;
    private long commentId;
    private long feedId;

    /**
     * Shorthand for the five-argument overload with the keyboard opening automatically (true).
     */
    public static final void start(Context context, long commentId, long feedId, long feedUserId) {
        start(context, commentId, feedId, feedUserId, true);
    }

    /**
     * The extra keys written here must match the keys initViews reads back; each id there defaults
     * to 0 when its extra is absent.
     */
    public static final void start(Context context, long commentId, long feedId, long feedUserId,
                                   boolean isAutoShowKeyboard) {
        Intent intent = new Intent(context, ReplyActivity.class);
        intent.putExtra("commentId", commentId);
        intent.putExtra("feedId", feedId);
        intent.putExtra("feedUserId", feedUserId);
        intent.putExtra("autoShowKeyBoard", isAutoShowKeyboard);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        setTitle(R.string.feed_comment_reply);
        initViews();
        // commentId is only assigned inside initViews, so this check must come after it; a launch
        // without a "commentId" extra reads 0 and closes the screen right after setup.
        if(commentId == 0){
            finish();
        }
    }

    private void initViews()
    {
        // The null check keeps the three event registrations to one set per instance.
        if(eventManager == null){
            eventManager = new EventRegistry();
            eventManager.register(EventId.ON_STG_COMMENT_LIKE_MOD,this);
            eventManager.register(EventId.ON_STG_FEED_COMMENT_ADD,this);
            eventManager.register(EventId.ON_STG_FEED_COMMENT_DEL, this);
        }
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        recyclerView = (FlatRecyclerView)this.findViewById(R.id.reply_recylerview);
        recyclerView.setActivity(this);
        recyclerView.addItemDecoration(new FeedDividerDecoration2(this));
        Intent intent = this.getIntent();
        // The keyboard flag defaults to true when the extra is missing, which matches the
        // four-argument start.
        presenter = new CommentListAdapter(this,recyclerView, intent.getBooleanExtra("autoShowKeyBoard", true));
        commentId = intent.getLongExtra("commentId", 0);
        feedId = intent.getLongExtra("feedId", 0);
        long feedUserId = intent.getLongExtra("feedUserId", 0);
        presenter.setFeedParams(commentId,feedId, feedUserId);
        recyclerView.setAdapter(presenter);
        recyclerView.setRefreshLayout(refreshLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initViews so events stop reaching this finished screen.
        if(eventManager != null){
            eventManager.unregisterAll();
        }
        if(recyclerView != null) {
            recyclerView.attachAdapter();
        }
    }

    @Override
    public void eventProc(EventId id, Object object) {
        switch(id)
        {
            case ON_STG_COMMENT_LIKE_MOD:
                // The payload must be a map holding "commentId" as a Long and "type" as an
                // Integer; unboxing a missing entry throws. Like changes are applied without
                // checking which feed they belong to.
                Map<String, Object> map = (HashMap<String, Object>)object;
                long commentId = (Long) map.get("commentId");
                int type = (Integer) map.get("type");
                presenter.updateCommentLike(commentId, type);
                break;
            case ON_STG_FEED_COMMENT_ADD:
                Map<String, Object> map2 = (HashMap<String, Object>)object;
                FeedItem feed = (FeedItem)map2.get("feed");
                // The "feed" entry must be present; replies for other feeds are ignored, so only
                // this feed's thread grows.
                if(feed.f_feedId == feedId){
                    CommentItem item = (CommentItem)map2.get("comment");
                    if (presenter != null) {
                        presenter.addReply(item);
                    }
                }
                break;
            case ON_STG_FEED_COMMENT_DEL:
                Map<String, Object> map3 = (HashMap<String, Object>)object;
                FeedItem feed3 = (FeedItem)map3.get("feed");
                // Same feed filter as for additions, applied to deleted comments.
                if(feed3.f_feedId == feedId){
                    CommentItem item = (CommentItem)map3.get("comment");
                    if (presenter != null) {
                        presenter.removeComment(item);
                    }
                }
                break;
        }
    }
}
