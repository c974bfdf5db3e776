/*
 * Renders the header of a comment: the user header, an optional support badge tinted with the
 * comment's color, and a like counter. setComment redraws everything from the comment. A tap on
 * the likes flips the local state and shows it at once, then hands the comment and
 * commentUpdateListener to the like operation; a comment returned through that listener runs
 * setComment again. Profile and like actions go through the operations held in the CommentParams
 * from setParams, so setParams has to run before the first tap.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.information.comment.CommentCallback;
import com.tencent.gamehelper.ui.information.comment.CommentParams;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

public class CommentTitleView extends CommentBaseView<Comment> implements View.OnClickListener {

  private Context context;
  @BindView(R.id.comment_likes)
  TextView mTvLikes;
  @BindView(R.id.support_team)
  TextView mSupport;

  @BindView(R.id.common_header_view)
  CommonLeftView commonHeaderView;

  private CommentParams commentCallback;

  private Comment comment;

  private CommentCallback commentUpdateListener = new CommentCallback() {
    @Override
    public void onCommentLoaded(Comment comment) {
      if (comment != null) {
        CommentTitleView.this.comment = comment;
        setComment(comment);
      }
    }
  };

  public CommentTitleView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public CommentTitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  private void initView() {
    LayoutInflater.from(context).inflate(R.layout.comment_title_view, this, true);
    ButterKnife.bind(this);
  }

  @Override
  void setParams(CommentParams callback) {
    this.commentCallback = callback;
  }

  public void setComment(Comment comment) {
    this.comment = comment;

    CommonHeaderItem headerItem = CommonHeaderItem.createItem(comment);
    commonHeaderView.bind(context, headerItem);
    commonHeaderView.getAvatarView().setOnClickListener(this);
    if (!TextUtils.isEmpty(comment.f_support)) {
      mSupport.setVisibility(View.VISIBLE);
      // mutate gives this view its own drawable state, so setting the stroke does not recolor
      // other views that share the same background.
      GradientDrawable drawable = (GradientDrawable) mSupport.getBackground();
      if (drawable != null) {
        drawable = (GradientDrawable) drawable.mutate();
        // The stroke is 1 pixel wide in the comment's support color, matching the text color set
        // below.
        drawable.setStroke(1, comment.f_supportColor);
        mSupport.setBackgroundDrawable(drawable);
      }
      mSupport.setTextColor(comment.f_supportColor);
      mSupport.setText(comment.f_support);
    } else {
      mSupport.setVisibility(View.GONE);
    }
    mTvLikes.setOnClickListener(this);

    //拼接游戏角色信息
    StringBuilder roleInfo = new StringBuilder();
    if (!TextUtils.isEmpty(comment.f_roleName)) {
      roleInfo.append(comment.f_roleName).append(" ");
    }

    if (!TextUtils.isEmpty(comment.f_areaName)) {
      roleInfo.append(comment.f_areaName).append(" ");
    }

    if (!TextUtils.isEmpty(comment.f_serverName)) {
      roleInfo.append(comment.f_serverName).append(" ");
    }

    roleInfo.append(comment.f_roleJob);

    updateLikes();
  }

  private void updateLikes() {
    // Appending "" turns the numeric count into its text form.
    mTvLikes.setText(comment.f_goodAmount + "");
    Drawable topDrawable;
    if (comment.f_isGood) {
      topDrawable = SkinManager.getDrawable(context, R.drawable.skin_feed_like_on);
    } else {
      topDrawable = SkinManager.getDrawable(context, R.drawable.skin_feed_like);
    }
    // The like icon goes in the left slot of the compound drawables.
    mTvLikes.setCompoundDrawablesWithIntrinsicBounds(topDrawable, null, null, null);
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.avatar || viewId == R.id.nickname) {
      if (commentCallback.operations != null) {
        commentCallback.operations.openProfile(comment);
      }
    } else if (viewId == R.id.comment_likes) {
      if (commentCallback.operations != null) {
        // A liked comment with 4 likes becomes 3 and unliked, and an unliked one with 4 becomes 5
        // and liked; a liked one with 0 would reach -1 and is clamped to 0.
        comment.f_goodAmount += comment.f_isGood ? -1 : 1;
        if (comment.f_goodAmount < 0) {
          comment.f_goodAmount = 0;
        }
        comment.f_isGood = !comment.f_isGood;
        // The comment already holds the new state when handed over, and the listener redraws the
        // header if a comment comes back.
        commentCallback.operations.likeComment(comment, commentUpdateListener);
        updateLikes();

        // Chosen from the new state: 22615 after a like, 22616 after removing one, sent with
        // infoId as text.
        String eventCode = comment.f_isGood ? "22615" : "22616";
        //评论点赞/取消赞
        EventReporter.reportJsonEvent(eventCode, commentCallback.infoId + "", null);
      }
    }
  }
}
