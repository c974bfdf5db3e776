/*
 * Supplies the clickable spans that CommentTextBuilder places over user names, comment bodies and
 * the trailing more link.
 */
package com.tencent.gamehelper.module_comment.comment.span;

import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.ui.moment.common.BaseLinkSpan;

public interface SpanFactory {

    BaseLinkSpan createMoreSpan();
    BaseLinkSpan createUserSpan(Comment comment);
    BaseLinkSpan createContentSpan(Comment comment);
}
