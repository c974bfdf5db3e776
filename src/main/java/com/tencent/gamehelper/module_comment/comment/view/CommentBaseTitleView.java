/*
 * Title container that adds exactly one child at construction: a CommentGroupTitleView when the
 * configured game id is 1001, and a CommentTitleView otherwise. It then forwards bindPresenter and
 * setComment to whichever child exists.
 */
package com.tencent.gamehelper.module_comment.comment.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.module_comment.comment.CommentConfig;

public class CommentBaseTitleView extends CommentBaseView<Comment> {

    CommentTitleView titleView;
    CommentGroupTitleView groupTitleView;

    public CommentBaseTitleView(Context context) {
        super(context);
        initViews(context);
    }

    public CommentBaseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // The game id is read once here, so changing it later does not swap the child.
        if (GameConfig.getInstance().getGameId() == 1001) {
            groupTitleView = new CommentGroupTitleView(context);
            addView(groupTitleView);
        } else {
            titleView = new CommentTitleView(context);
            addView(titleView);
        }
    }

    @Override
    void bindPresenter(CommentConfig presenter) {
        // Only one of the two fields is set, so each forward is null-checked.
        if (groupTitleView != null) {
            groupTitleView.bindPresenter(presenter);
        }
        if (titleView != null) {
            titleView.bindPresenter(presenter);
        }
    }

    public void setComment(Comment comment) {
        if (groupTitleView != null) {
            groupTitleView.setComment(comment);
        }
        if (titleView != null) {
            // The plain title view takes the comment through bind rather than setComment.
            titleView.bind(comment);
        }
    }
}
