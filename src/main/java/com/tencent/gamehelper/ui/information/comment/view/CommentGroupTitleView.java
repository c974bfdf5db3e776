/*
 * Header row for a comment that shows the author through a CommonLeftView, an optional support
 * badge tinted with the comment's support colour, and a like count with an on or off icon. A like
 * click first updates the local comment's liked flag and count, then calls operations.likeComment
 * and redraws. When the operation reports back through commentListener, the returned comment
 * replaces the local one and is rebound. setParams must run before any click, because onClick
 * reads params without a null check.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.information.comment.CommentCallback;
import com.tencent.gamehelper.ui.information.comment.CommentParams;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;
import com.tencent.skin.SkinThemeManager;

public class CommentGroupTitleView extends CommentBaseView<Comment> implements View.OnClickListener {

    @BindView(R.id.common_header_view)
    CommonLeftView commonHeaderView;
    @BindView(R.id.comment_likes)
    TextView mTvLikes;
    @BindView(R.id.support_team)
    TextView mSupport;

    private Context context;
    private Comment comment;
    private CommentParams params;
    /**
     * Rebinds with the comment that likeComment hands back. A null result is ignored, so the
     * locally updated state stays on screen.
     */
    private CommentCallback commentListener = new CommentCallback() {
        @Override
        public void onCommentLoaded(Comment comment) {
            if (comment != null) {
                CommentGroupTitleView.this.comment = comment;
                bindComment(comment);
            }
        }
    };

    public CommentGroupTitleView(Context context) {
        super(context);

        this.context = context;
        initView();
    }

    public CommentGroupTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }


    private void initView() {

        LayoutInflater.from(context).inflate(R.layout.comment_title_view,
                this, true);
        ButterKnife.bind(this);
    }

    @Override
    void setParams(CommentParams params) {
        this.params = params;
    }

    //    bind数据
    public void bindComment(Comment comment) {

        this.comment = comment;

        CommonHeaderItem item = CommonHeaderItem.createItem(comment);

        commonHeaderView.bind(context, item);
        // Only the avatar and the like counter are given this view as their click listener.
        commonHeaderView.getAvatarView().setOnClickListener(this);
        if (!TextUtils.isEmpty(comment.f_support)) {
            mSupport.setVisibility(VISIBLE);
            // mutate gives this view its own drawable state, so the one-pixel stroke in the
            // support colour does not change other views that share the background resource.
            GradientDrawable drawable = (GradientDrawable) mSupport.getBackground();
            if (drawable != null) {
                drawable = (GradientDrawable) drawable.mutate();
                drawable.setStroke(1, comment.f_supportColor);
                mSupport.setBackgroundDrawable(drawable);
            }
            mSupport.setTextColor(comment.f_supportColor);
            mSupport.setText(comment.f_support);
        } else {
            mSupport.setVisibility(GONE);
        }
        mTvLikes.setOnClickListener(this);

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(comment.f_roleName)){
            builder.append(comment.f_roleName).append(" ");
        }
        if (!TextUtils.isEmpty(comment.f_areaName)){
            builder.append(comment.f_areaName).append(" ");
        }
        if (!TextUtils.isEmpty(comment.f_serverName)){
            builder.append(comment.f_serverName).append(" ");
        }
        builder.append(comment.f_roleJob);
        refreshLikes();
    }

    private void refreshLikes() {
        // Reads only the local comment, so it shows the updated count before likeComment reports
        // back.
        mTvLikes.setText(comment.f_goodAmount + "");
        // The icon id is resolved through SkinThemeManager, so both like icons follow the current
        // skin theme.
        int drawableId = comment.f_isGood ? SkinThemeManager.getInstance().resolveResourceId(R.styleable.SkinTheme_feed_like_on, context)
                : SkinThemeManager.getInstance().resolveResourceId(R.styleable.SkinTheme_feed_like, context);
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
        mTvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.avatar || id == R.id.nickname){

            if (params.operations != null){
                params.operations.openProfile(comment);
            }

        } else if (id == R.id.comment_likes){

            if(params.operations != null){

                // For example, an unliked comment with 4 likes becomes liked with 5. A liked
                // comment with 0 becomes unliked and is clamped back to 0 instead of -1.
                int addGoodAmount = comment.f_isGood ? -1 : 1;
                comment.f_goodAmount = comment.f_goodAmount + addGoodAmount;
                if (comment.f_goodAmount < 0) {
                    comment.f_goodAmount = 0;
                }
                comment.f_isGood = comment.f_isGood ? false : true;

                // Called after the local flip, so the operation receives the new liked state and
                // count.
                params.operations.likeComment(comment, commentListener);

                refreshLikes();

                // The event code is picked from the new state, one value after a like and the
                // other after an unlike, and is reported together with params.infoId.
                String likeAction = comment.f_isGood ? "22615" :  "22616";
                EventReporter.reportInfoView(likeAction, params.infoId, null);
            }
        }

    }
}
