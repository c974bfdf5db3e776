/*
 * Actions a host supplies for a single comment. Delete, reply and like report their result through
 * a CommentCallback, while showMenu, openProfile and reportComment take no callback.
 */
package com.tencent.gamehelper.ui.information.comment;

import com.tencent.gamehelper.model.Comment;

public interface CommentOperations {

    void deleteComment(Comment comment, CommentCallback callback);

    void showMenu(Comment comment);

    void replyTo(Comment comment, CommentCallback callback);

    void openProfile(Comment comment);

    void likeComment(Comment comment, CommentCallback callback);

    void reportComment(Comment comment);
}
