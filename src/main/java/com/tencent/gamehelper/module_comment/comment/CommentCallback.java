/*
 * Reports that a comment's data changed after an asynchronous action.
 */
package com.tencent.gamehelper.module_comment.comment;

import com.tencent.gamehelper.model.Comment;

public interface CommentCallback {

    void onCommentUpdated(Comment comment);
}
