/*
 * Wraps each comment of a feed item in a CommentEntry that carries the feed's id and a fixed type
 * of 10, giving a flat list in comment order.
 */
package com.tencent.gamehelper.ui.moment.model;

import com.tencent.gamehelper.model.FeedItem;

import java.util.ArrayList;
import java.util.List;

public class CommentEntry {
    public Object comment;
    public long feedId;
    public int type;

    public static List<CommentEntry> listFromFeed(FeedItem feedItem) {
        ArrayList arrayList = new ArrayList();
        // Makes one entry per comment in commentItems, in its order; an empty list gives an empty
        // result.
        for (int i = 0; i < feedItem.commentItems.size(); i++) {
            CommentItem commentItem = feedItem.commentItems.get(i);
            arrayList.add(newEntry(feedItem.f_feedId, commentItem));
        }
        return arrayList;
    }

    public static CommentEntry newEntry(long feedId, CommentItem commentItem) {
        CommentEntry commentEntry = new CommentEntry();
        commentEntry.feedId = feedId;
        // Every entry gets type 10, whatever the comment holds.
        commentEntry.type = 10;
        commentEntry.comment = commentItem;
        return commentEntry;
    }
}
