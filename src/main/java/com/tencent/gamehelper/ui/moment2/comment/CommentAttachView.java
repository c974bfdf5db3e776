/*
 * Footer row under a comment that shows its time, like count and reply count, and turns taps on
 * the like area or the reply count into a like callback or a reply input. The constructor inflates
 * and binds the views. bind() creates the reply helper and hides the controls for type 3.
 * setComment() fills the texts. bind() must run before setComment() or onClick(), because both
 * read the inherited feed.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.moment.CommentActionHelper;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.ui.moment.section.PraiseImageView;

public class CommentAttachView extends CommentSectionView<CommentItem> implements View.OnClickListener {
    private CommentItem comment;
    private CommentActionHelper actionHelper;

    @BindView(R.id.comment_attach_time) protected TextView mTvTime;
    @BindView(R.id.comment_attach_like) protected TextView mTvLike;
    @BindView(R.id.comment_attach_comment) protected TextView mTvComment;
    @BindView(R.id.praiseImageView) protected PraiseImageView mPraiseImagView;
    @BindView(R.id.activity_feed_attach_like_layout) protected View likeViewLayout;

    public CommentAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_comment_attach_view, this, true);
        ButterKnife.bind(this);
        mTvComment.setOnClickListener(this);
        likeViewLayout.setOnClickListener(this);
        // Only for game id 107 is the praise icon switched away from its big style; other games
        // leave it untouched.
        if (GameConfig.getInstance().getGameId() == 107) {
            mPraiseImagView.setBigStyle(false);
        }
    }

    @Override
    public void bind(Activity activity, CommentContext feed) {
        super.bind(activity, feed);
        // Rebuilt on every bind so that a reply input always targets the activity and context
        // passed last.
        actionHelper = new CommentActionHelper(activity, feed);

        if (feed.type == 3) {
            //该类型下隐藏点赞和评论按钮
            likeViewLayout.setVisibility(GONE);
            mTvComment.setVisibility(GONE);
            mPraiseImagView.setVisibility(GONE);
        }

    }

    public void setComment(CommentItem comment) {

        this.comment = comment;
        mTvTime.setText(comment.timeDesc);
        // For type 3 the counts are left unset, which matches the controls hidden in bind().
        if (feed.type != 3) {
            mTvLike.setText(comment.likeTotal);
            mPraiseImagView.setLiked(comment.isLike == 1);

            // In type 5, a comment with a non-zero replyCommentId hides its reply count. With
            // zero, or in any other non-3 type, the count is set VISIBLE again and refreshed, so a
            // reused view never keeps an earlier GONE.
            if (feed.type == 5 && comment.replyCommentId != 0) {
                mTvComment.setVisibility(GONE);
            } else {
                mTvComment.setVisibility(VISIBLE);
                mTvComment.setText(comment.replyTotal);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A feedId of 0 turns every tap into a no-op.
        if (feed.feedId != 0) {
            int viewId = v.getId();
            if (viewId == R.id.comment_attach_comment) {
                // The reply input is not opened when the comment's author has the same userId as
                // the context's userInfo.
                if (feed.userInfo.userId != comment.user.userId) {
                    actionHelper.showReplyInput(feed.feedId, comment);
                }
            } else if (viewId == R.id.activity_feed_attach_like_layout) {
                feed.listener.onLikeComment(feed.feedId, comment);
            }
        }
    }

}
