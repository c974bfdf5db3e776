/*
 * Callback contract that a comment view uses to pass reply requests and item clicks up to its
 * host.
 */
package com.tencent.gamehelper.ui.information.comment;

import android.view.View;

import com.tencent.gamehelper.model.Comment;

public interface CommentActionListener {

    void onReply(Comment comment, CommentCallback callback);

    void onItemClick(View view, Comment comment);
}
