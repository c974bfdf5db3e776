/*
 * Deletes a comment and, on success, removes it from the cached moment, saves that moment and
 * broadcasts a comment-deleted event. The constructor keeps the moment id and the CommentItem in
 * fields rather than in params. Only gameId, userId and the comment's own id are sent to the
 * server.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.FeedManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.storage.FeedStorage;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteCommentScene extends DeprecatedNetScene {
    /*构造参数*/
    private Map<String, Object> params = new HashMap<>();
    /**
     * Set from the constructor's commentId argument and used only to look up the cached moment.
     */
    private long momentId;
    private CommentItem comment;

    public DeleteCommentScene(int gameId, long userId, long commentId, CommentItem comment){
        this.params.put("gameId", gameId);
        this.params.put("userId", userId);
        // The id sent is comment.commentId; the constructor's commentId argument goes to momentId
        // instead.
        this.params.put("commentId", comment.commentId);
        momentId = commentId;
        this.comment = comment;
    }

    @Override
    public String getSceneCmd() {
        return "/moment/delcomment";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int subCode, String subCodeMsg, JSONObject jsonObject) {
        if (0 == i && 0 == subCode) {
            FeedItem item = FeedManager.getInstance().getItemById(momentId);
            if ( null != item ) {
                long commentId = (long) this.params.get("commentId");
                // The deleted comment's replyTotal is passed along with its id.
                item.deleteComment(commentId, comment.replyTotal);
                FeedStorage.getInstance().addOrUpdate(item, false);
                Map<String, Object> data = new HashMap<>();
                data.put("feed", item);
                data.put("commentId", commentId);
                data.put("comment", comment);
                // Listeners receive the feed item, the deleted id and the CommentItem. The item is
                // saved before this event is sent.
                EventCenter.getInstance().sendEventWithData(EventId.ON_STG_FEED_COMMENT_DEL, data);
            }
        } else {
            // On failure, the comment stays in the cache and only the server message is shown.
            TGTToast.showToast(subCodeMsg+"");
        }
        return 0;
    }
}
