/*
 * Declares callbacks for acting on a single feed item: like, share, comment, delete, report and
 * open detail.
 */
package com.tencent.gamehelper.ui.moment.callback;

import com.tencent.gamehelper.model.FeedItem;

public interface FeedActionListener {
    void onFeedLike(FeedItem feed);
    void onFeedShare(FeedItem feed);
    void onFeedComment(FeedItem feed);
    void onFeedDelete(FeedItem feed);
    void onFeedReport(FeedItem feed);
    void onFeedDetail(FeedItem feed);
}
