/*
 * Clickable text span over one part of a comment, whose behaviour depends on the type code passed
 * in. On click, type 1 asks the presenter's listener to show the header, type 2 forwards the reply
 * click to itemListener with the callback, type 3 loads sub-comments, and any other code does
 * nothing. The colour comes from the same type, and the pressed flag adds a highlight background.
 */
package com.tencent.gamehelper.module_comment.comment.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.module_comment.comment.CommentCallback;
import com.tencent.gamehelper.module_comment.comment.CommentConfig;
import com.tencent.gamehelper.ui.main.ReportActivity;
import com.tencent.gamehelper.ui.moment.common.BaseLinkSpan;
import com.tencent.gamehelper.view.ChatActionPopup;

public class CommentClickSpan extends BaseLinkSpan {

    private Comment comment;
    private int type;
    private Context context;
    private CommentConfig presenter;
    private CommentCallback callback;
    private PopupWindow popup;
    private boolean pressed;
    private String source;

    public CommentClickSpan(Context context, Comment comment, CommentConfig presenter, int type) {
        this.comment = comment;
        this.type = type;
        this.context = context;
        this.presenter = presenter;
    }

    public void setCallback(CommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPressed(boolean pressed) {
        // updateDrawState reads this flag on the next redraw to choose the pressed background.
        this.pressed = pressed;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onLongPress(View view, Rect textBounds) {
        // A long press acts only on type 2 spans of other users' comments, and the check compares
        // against the current platform account id.
        if (type != 2 || comment == null || comment.f_userId.equals(AccountMgr.getInstance().getPlatformAccountInfo().userId)) {
            return;
        }
        int offsetX = view.getWidth() / 2;
        // The popup is placed horizontally at the view's centre and vertically relative to the top
        // of the pressed text.
        int offsetY = textBounds.top - view.getHeight();
        popup = ChatActionPopup.showSingleAction(context, view, offsetX, offsetY, "举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report key joins the info id, source and comment id with underscores, so
                // info 42, source feed and comment c7 give 42_feed_c7. A source that was never set
                // becomes null in the text.
                ReportActivity.open(context, comment.f_userId, 5, presenter.infoId + "_" + source + "_" + comment.f_commentId);
                // popup is assigned when showSingleAction returns, which is before any tap can
                // reach this listener.
                popup.dismiss();
            }
        });
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Resources resources = context.getResources();
        if (type == 1 || type == 3) {
            ds.setColor(resources.getColor(R.color.comment_feed_text_blue));
        } else {
            ds.setColor(resources.getColor(R.color.BC4));
        }
        ds.setUnderlineText(false);
        if (pressed) {
            ds.bgColor = resources.getColor(R.color.comment_info_item_pressed);
        } else {
            ds.bgColor = resources.getColor(R.color.comment_transparent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 1:
                presenter.listener.showHeader(comment);
                break;
            case 2:
                presenter.itemListener.onCommentReplyClick(comment, callback);
                break;
            case 3:
                presenter.listener.loadSubComments(comment, callback);
                break;
            default:
                break;
        }
    }
}
