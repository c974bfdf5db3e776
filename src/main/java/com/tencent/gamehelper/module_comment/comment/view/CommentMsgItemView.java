/*
 * Row for one comment message that combines a title view and a content view found among its
 * inflated children, and opens the related comment page on tap. bindPresenter looks those children
 * up, so it must run after inflation and before setMessage or setActionContext. setMessage then
 * hands the same message to both children.
 */
package com.tencent.gamehelper.module_comment.comment.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.module_comment.comment.CommentConfig;
import com.tencent.gamehelper.ui.information.InformationCommentActivity;
import com.tencent.gamehelper.ui.information.comment.CommentMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentMsgItemView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private CommentMsgTitleView titleView;
    private CommentMsgContentView contentView;

    private CommentConfig presenter;

    private CommentMsg message;

    public CommentMsgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void bindPresenter(CommentConfig presenter) {
        this.presenter = presenter;
        contentView = (CommentMsgContentView) findViewById(R.id.comment_msg_content_view);
        titleView = (CommentMsgTitleView) findViewById(R.id.comment_msg_title_view);

        contentView.bindPresenter(presenter);
        titleView.bindPresenter(presenter);
        setOnClickListener(this);
    }

    public void setActionContext(Context actionContext) {
        // Before bindPresenter runs, the title view is still null and the action context is
        // dropped.
        if (titleView != null) {
            titleView.setActionContext(actionContext);
        }
    }

    public void setMessage(CommentMsg message) {
        this.message = message;

        this.message = message;
        titleView.bind(message);
        contentView.setMessage(message);
    }

    @Override
    public void onClick(View v) {
        if (message != null) {
            try {
                // Page parameters are packed as a JSON string under KEY_HOMEPAGEFUNCTION_PARAM,
                // and the info id is also passed as its own extra.
                JSONObject object = new JSONObject();
                object.put("title", message.f_title);
                object.put("author", message.f_author);
                object.put("releaseTime", message.f_releaseTime);
                object.put("iInfoId", message.f_iInfoId);
                Intent intent = new Intent(context, InformationCommentActivity.class);
                intent.putExtra("KEY_HOMEPAGEFUNCTION_PARAM", object.toString());
                intent.putExtra("KEY_INFORMATION_INFO_ID", message.f_iInfoId);
                intent.putExtra("KEY_COMMENT_NEW", 1);
                // This flag is required when the context is not an Activity, since starting an
                // activity from any other context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GameItem info = AccountMgr.getInstance().getCurrentGameInfo();
                // Falls back to game id 0 when no current game is known.
                intent.putExtra("gameId", info != null ? info.f_gameId : 0);
                intent.putExtra("fromNewCommentList", true);
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
