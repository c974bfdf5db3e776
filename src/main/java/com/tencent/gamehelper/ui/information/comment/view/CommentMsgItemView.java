/*
 * Shows one comment-message row by handing the message to a title child and a content child, and
 * turns a tap on the row into navigation. A host calls bindCallback once the children are in the
 * hierarchy, then setCommentMsg for each message; setCommentMsg reads the child fields that
 * bindCallback fills in. A tap follows the message's own jump data, or, when it has none, opens
 * the comment screen for the article the message points at.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.information.InformationCommentActivity;
import com.tencent.gamehelper.ui.information.comment.CommentMsg;
import com.tencent.gamehelper.ui.information.comment.CommentParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentMsgItemView extends LinearLayout implements View.OnClickListener {

  private Context context;
  private CommentMsgTitleView titleView;
  private CommentMsgContentView contentView;
  private CommentParams commentCallback;
  private CommentMsg commentMsg;

  public CommentMsgItemView(Context context) {
    super(context);
    this.context = context;
  }

  public CommentMsgItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  /**
   * Looks up both children by id, passes them the same params and registers this row as its own
   * click listener, so it must run before setCommentMsg or setTitleContext have anything to work
   * on.
   */
  public void bindCallback(CommentParams callback) {
    commentCallback = callback;

    contentView = (CommentMsgContentView) findViewById(R.id.comment_msg_content_view);
    titleView = (CommentMsgTitleView) findViewById(R.id.comment_msg_title_view);
    contentView.setParams(callback);
    titleView.setParams(callback);
    setOnClickListener(this);
  }

  /**
   * TitleView对应的Context
   * @param context Context
   */
  public void setTitleContext(Context context) {
    // Before bindCallback the title child is still null, so the context is dropped.
    if (titleView != null) {
      titleView.setClickContext(context);
    }
  }

  public void setCommentMsg(CommentMsg commentMsg) {
    this.commentMsg = commentMsg;

    titleView.setCommentMsg(commentMsg);
    contentView.bindMessage(commentMsg);
  }

  @Override
  public void onClick(View v) {
    if (commentMsg != null) {
      try {
        String jumpInfo = commentMsg.f_jumpInfo;
        // Non-empty jump data wins; the article comment screen below is only the fallback.
        if (!TextUtils.isEmpty(jumpInfo)) {
          HomePageFunction function = HomePageFunction.parse(jumpInfo);
          Jumper.jumpWithGame(getContext(), null, function);
        } else {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("title", commentMsg.f_title);
          jsonObject.put("author", commentMsg.f_author);
          jsonObject.put("releaseTime", commentMsg.f_releaseTime);
          jsonObject.put("iInfoId", commentMsg.f_iInfoId);

          // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the stored context is not an
          // Activity.
          Intent intent = new Intent(context, InformationCommentActivity.class);
          intent.putExtra("KEY_HOMEPAGEFUNCTION_PARAM", jsonObject.toString());
          intent.putExtra("KEY_INFORMATION_INFO_ID", commentMsg.f_iInfoId);
          intent.putExtra("KEY_COMMENT_NEW", 1);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
          // With no current game selected, the extra is 0.
          intent.putExtra("gameId", null != gameItem ? gameItem.f_gameId : 0);
          intent.putExtra("fromNewCommentList", true);
          context.startActivity(intent);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
