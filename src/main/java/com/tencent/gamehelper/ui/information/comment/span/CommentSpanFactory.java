/*
 * Supplies the clickable spans that CommentSpanBuilder attaches to the more link, to user names
 * and to comment content.
 */
package com.tencent.gamehelper.ui.information.comment.span;

import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.ui.moment.common.BaseLinkSpan;

public interface CommentSpanFactory {

    BaseLinkSpan createMoreSpan();

    BaseLinkSpan createNameSpan(Comment comment);

    BaseLinkSpan createContentSpan(Comment comment);
}
