/*
 * A deprecated subclass of CommentRecyclerView that adds no behavior of its own and only passes
 * the context and XML attributes up to the parent constructor.
 */
package com.tencent.story.detail.comment;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.module_comment.comment.CommentRecyclerView;

@Deprecated
public class NestedScrollingChildCommentListView extends CommentRecyclerView {
    public NestedScrollingChildCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
