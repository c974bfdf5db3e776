/*
 * Title row for a comment that hosts one of two title views, chosen once at construction from the
 * configured game id: CommentGroupTitleView when the id equals 1001, and CommentTitleView
 * otherwise. setParams and setComment forward to whichever child was created, and only one of the
 * two fields is ever set by this class.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.ui.information.comment.CommentParams;

public class CommentBaseTitleView extends CommentBaseView<Comment> {

    CommentGroupTitleView groupTitleView;
    CommentTitleView titleView;

    public CommentBaseTitleView(Context context) {
        super(context);
        initViews(context);
    }

    public CommentBaseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // The choice is made only here, so changing the game id later does not swap the child
        // view.
        if (GameConfig.getInstance().getGameId() == 1001){
            groupTitleView = new CommentGroupTitleView(context);
            addView(groupTitleView);
        } else {
            titleView = new CommentTitleView(context);
            addView(titleView);
        }
    }

    @Override
    void setParams(CommentParams params) {
        if (groupTitleView != null){
            groupTitleView.setParams(params);
        }
        if (titleView != null){
            titleView.setParams(params);
        }
    }

    public void setComment(Comment comment) {
        if (groupTitleView != null){
            // The group view binds through bindComment, while the other child uses setComment.
            groupTitleView.bindComment(comment);
        }
        if (titleView != null){
            titleView.setComment(comment);
        }
    }
}
