/*
 * Title section that picks one of two title views at construction from the configured game id and
 * forwards bind() and setComment() to whichever one it created.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.moment.model.CommentItem;

public class CommentBaseTitleView extends CommentSectionView<CommentItem> {

    CommentTitleView titleView;
    CommentGroupTitleView groupTitleView;

    public CommentBaseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Game id 1001 gets the group-style title and any other id gets the plain title, so
        // exactly one field is non-null and the null checks below route each call to it.
        if (GameConfig.getInstance().getGameId() == 1001) {
            groupTitleView = new CommentGroupTitleView(context, attrs);
            addView(groupTitleView);
        } else {
            titleView = new CommentTitleView(context, attrs);
            addView(titleView);
        }
    }

    @Override
    public void bind(Activity activity, CommentContext feed) {
        super.bind(activity, feed);
        if (titleView != null) {
            titleView.bind(activity, feed);
        }
        if (groupTitleView != null) {
            groupTitleView.bind(activity, feed);
        }
    }

    public void setComment(CommentItem data) {
        if (titleView != null) {
            titleView.setComment(data);
        }
        if (groupTitleView != null) {
            groupTitleView.setComment(data);
        }
    }
}
