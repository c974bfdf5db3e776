/*
 * Callbacks a host implements to handle comment actions: switching mode or section, tapping a
 * user, liking, replying, blocking, and three delete variants that CommentActionPopup chooses
 * between by context type.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import com.tencent.gamehelper.ui.moment.model.CommentItem;

public interface CommentActionListener {
    void onSwitchMode(int mode, long feedId);

    void onSectionChanged(long feedId, int section);

    void onUserClick(long userId);

    void deleteFeedComment(long feedId, CommentItem commentItem);

    void deleteSectionComment(long feedId, CommentItem commentItem);

    void deleteComment(CommentItem commentItem);

    void blockUser(long userId);

    void onLikeComment(long feedId, CommentItem ci);

    void onReplyComment(long feedId, CommentItem ci);
}
