/*
 * Receives taps on a comment and reply requests, with a callback to report the updated comment.
 */
package com.tencent.gamehelper.module_comment.comment;

import android.view.View;

import com.tencent.gamehelper.model.Comment;

public interface CommentItemListener {
    void onCommentClick(View view, Comment commentItem);

    void onCommentReplyClick(Comment content, CommentCallback callback);
}
