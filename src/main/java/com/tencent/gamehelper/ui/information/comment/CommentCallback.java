/*
 * Hands an updated comment back to whoever started a comment operation.
 */
package com.tencent.gamehelper.ui.information.comment;

import com.tencent.gamehelper.model.Comment;

public interface CommentCallback {

    void onCommentLoaded(Comment comment);
}
