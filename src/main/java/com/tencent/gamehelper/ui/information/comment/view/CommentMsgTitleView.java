/*
 * Renders the header of a comment-message row: the user header, a hidden like counter, and a
 * profile jump from the avatar. setParams ignores its params. The profile jump uses the context
 * given through setClickContext rather than the inflation context, so the owning row sets that
 * context after binding.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.ui.information.comment.CommentMsg;
import com.tencent.gamehelper.ui.information.comment.CommentParams;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

public class CommentMsgTitleView extends CommentBaseView<CommentMsg> implements View.OnClickListener {

  private Context context;
  /**
   * Context passed to openProfile; stays null until setClickContext is called.
   */
  private Context clickContext;

  @BindView(R.id.common_header_view)
  CommonLeftView commonHeaderView;

  private CommentMsg commentMsg;

  public CommentMsgTitleView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public CommentMsgTitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  private void initView() {
    // Inflates into this view itself, so ButterKnife finds common_header_view among its children.
    LayoutInflater.from(context).inflate(R.layout.comment_title_view, this, true);
    ButterKnife.bind(this);
  }

  public void setClickContext(Context clickContext) {
    this.clickContext = clickContext;
  }

  @Override
  void setParams(CommentParams params) {
  }

  public void setCommentMsg(CommentMsg commentMsg) {
    this.commentMsg = commentMsg;

    CommonHeaderItem headerItem = CommonHeaderItem.createItem(commentMsg);
    commonHeaderView.bind(context, headerItem);
    commonHeaderView.getAvatarView().setOnClickListener(this);
    // Message rows show no like count, unlike CommentTitleView, which inflates the same layout and
    // fills the counter.
    findViewById(R.id.comment_likes).setVisibility(View.GONE);

    //拼接游戏角色信息
    StringBuilder roleInfo = new StringBuilder();
    if (!TextUtils.isEmpty(commentMsg.f_roleName)) {
      roleInfo.append(commentMsg.f_roleName).append(" ");
    }

    if (!TextUtils.isEmpty(commentMsg.f_areaName)) {
      roleInfo.append(commentMsg.f_areaName).append(" ");
    }

    if (!TextUtils.isEmpty(commentMsg.f_serverName)) {
      roleInfo.append(commentMsg.f_serverName).append(" ");
    }

    roleInfo.append(commentMsg.f_roleJob);
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    // Avatar and nickname taps both open the profile built from the message stored by
    // setCommentMsg.
    if (viewId == R.id.avatar || viewId == R.id.nickname) {
      CommonHeaderItem headerItem = CommonHeaderItem.createItem(commentMsg);
      ComAvatarViewGroup.openProfile(clickContext, headerItem);
    }
  }
}
