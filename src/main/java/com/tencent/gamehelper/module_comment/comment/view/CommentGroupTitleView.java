/*
 * Comment header with an avatar, name and support-team badge from CommonLeftView, plus a like
 * counter. setComment fills every part from the comment. A like tap flips the like state on the
 * comment object at once, redraws the counter and reports an event. It also asks the presenter's
 * listener to persist the change, and that listener's callback re-runs setComment with the
 * returned comment. bindPresenter must run before any tap, since onClick reads presenter.listener.
 */
package com.tencent.gamehelper.module_comment.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.module_comment.comment.CommentCallback;
import com.tencent.gamehelper.module_comment.comment.CommentConfig;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

public class CommentGroupTitleView extends CommentBaseView<Comment> implements View.OnClickListener {

    TextView likesView;
    CommonLeftView headerView;
    // 应援团
    TextView supportView;

    private Context context;
    private CommentConfig presenter;

    private Comment comment;

    public CommentGroupTitleView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CommentGroupTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.module_comment_title_view, this, true);
        likesView = (TextView) findViewById(R.id.comment_likes);
        headerView = (CommonLeftView) findViewById(R.id.common_header_view);
        supportView = headerView.getSupportTeamView();
    }

    @Override
    void bindPresenter(CommentConfig presenter) {
        this.presenter = presenter;
    }

    public void setComment(Comment comment) {
        this.comment = comment;

        CommonHeaderItem item = CommonHeaderItem.createItem(comment);
        headerView.bind(context, item);

        // Visibility is set in both branches, so a view given a new comment never keeps the
        // previous badge.
        if (!TextUtils.isEmpty(comment.f_support)) {
            supportView.setVisibility(View.VISIBLE);
            // mutate gives this view its own drawable state, so the stroke colour does not spill
            // onto other views that share the resource. The background must be a GradientDrawable
            // for the cast to work.
            GradientDrawable background = supportView.getBackground() == null ? null
                    : (GradientDrawable) supportView.getBackground().mutate();
            if (background != null) {
                // The border is one pixel wide and uses the same support colour as the text.
                background.setStroke(1, comment.f_supportColor);
                supportView.setBackgroundDrawable(background);
            }
            supportView.setTextColor(comment.f_supportColor);
            supportView.setText(comment.f_support);
        } else {
            supportView.setVisibility(View.GONE);
        }

        // Listeners are reattached on every setComment call, and setting the same listener again
        // has no further effect.
        likesView.setOnClickListener(this);
        headerView.getAvatarView().setOnClickListener(this);

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(comment.f_roleName)) {
            builder.append(comment.f_roleName).append(" ");
        }
        if (!TextUtils.isEmpty(comment.f_areaName)) {
            builder.append(comment.f_areaName).append(" ");
        }
        if (!TextUtils.isEmpty(comment.f_serverName)) {
            builder.append(comment.f_serverName).append(" ");
        }
        builder.append(comment.f_roleJob);

        updateLikes();
    }

    /**
     * Redraws the count and picks the filled or empty thumb from f_isGood.
     */
    private void updateLikes() {
        likesView.setText(comment.f_goodAmount + "");
        Drawable good;
        if (comment.f_isGood) {
            good = ContextCompat.getDrawable(getContext(), R.drawable.comment_like_thumb_on);
        } else {
            good = ContextCompat.getDrawable(getContext(), R.drawable.comment_like_thumb);
        }
        likesView.setCompoundDrawablesWithIntrinsicBounds(good, null, null, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the avatar and on the nickname both go to showAvatar.
        if (v == headerView.getAvatarView() || v == headerView.getNickNameView()) {
            if (presenter.listener != null) {
                presenter.listener.showAvatar(comment);
            }
        } else if (id == R.id.comment_likes) {
            if (presenter.listener != null) {
                // For example, a liked comment with 5 likes goes to 4 and becomes unliked, while
                // an unliked one with 0 goes to 1. The clamp keeps a liked count of 0 from
                // dropping to -1.
                int delta = comment.f_isGood ? -1 : 1;
                comment.f_goodAmount += delta;
                if (comment.f_goodAmount < 0) {
                    comment.f_goodAmount = 0;
                }
                comment.f_isGood = !comment.f_isGood;
                // The change is shown before the request finishes, and refreshCallback later
                // replaces the comment with whatever the listener returns.
                presenter.listener.likeComment(comment, refreshCallback);
                updateLikes();

                // The event id is chosen by the new state, with one id for a like and another for
                // an unlike.
                EventReporter.reportJsonEvent(comment.f_isGood ? "22615" : "22616", String.valueOf(presenter.infoId), null);
            }
        }
    }

    private CommentCallback refreshCallback = new CommentCallback() {
        @Override
        public void onCommentUpdated(Comment comment) {
            // A null result leaves the local state set by the tap in place.
            if (comment != null) {
                CommentGroupTitleView.this.comment = comment;
                setComment(comment); // 重新调用setComment(comment)刷新用户信息(昵称、头像)
            }
        }
    };
}
