/*
 * Callback contract for actions on a comment row; CommentListAdapter2 implements it and installs
 * itself as the listener in CommentConfig.
 */
package com.tencent.gamehelper.module_comment.comment;

import com.tencent.gamehelper.model.Comment;

public interface CommentActionListener {

    void fetchCommentsAfter(Comment comment);

    void loadSubComments(Comment comment, CommentCallback callback);

    void likeComment(Comment comment, CommentCallback callback);

    void deleteComment(Comment comment, CommentCallback callback);

    void showAvatar(Comment comment);

    void showHeader(Comment comment);
}
