/*
 * Clickable text span for one comment whose behaviour depends on a type code. Types 1 and 3 are
 * drawn in the blue link colour and every other type in the dark text colour. A click is routed
 * through the shared CommentParams: type 2 goes to clickListener.onReply, type 1 to
 * operations.reportComment and type 3 to operations.replyTo, passing the callback where the
 * interface takes one. Only type 2 reacts to a long press, showing a single report action when the
 * comment's author differs from the logged-in user.
 */
package com.tencent.gamehelper.ui.information.comment.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.ui.information.comment.CommentCallback;
import com.tencent.gamehelper.ui.information.comment.CommentParams;
import com.tencent.gamehelper.ui.main.ReportActivity;
import com.tencent.gamehelper.ui.moment.common.BaseLinkSpan;
import com.tencent.gamehelper.view.ChatActionPopup;

public class CommentClickSpan extends BaseLinkSpan {

    private Comment comment;
    private int type;
    private Context context;
    private PopupWindow popupWindow;
    private CommentParams params;
    /**
     * Press state arrives through setPressed. While it is true, updateDrawState paints a highlight
     * background behind the span.
     */
    private boolean pressed;
    private CommentCallback callback;
    /**
     * Used only to build the report key in the long-press popup. It stays null unless setSource is
     * called.
     */
    private String source;

    public CommentClickSpan(Context context, Comment comment, CommentParams params, int type) {
        this.comment = comment;
        this.type = type;
        this.context = context;
        this.params = params;
    }

    public void setCallback(CommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public void setSource(String source){
        this.source = source;
    }

    @Override
    public void onLongPress(View widget, Rect rect) {
        if (type != 2 || comment == null) {
            return;
        }
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        if (!comment.f_userId.equals(accountInfo.userId)) {
            // The popup is centred horizontally on the widget and raised from the pressed rect's
            // top by the widget's height.
            int xOff = widget.getWidth() / 2;
            int yOff = rect.top - widget.getHeight();
            popupWindow = ChatActionPopup.showSingleAction(context, widget, xOff, yOff, "举报", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The report key joins infoId, source and the comment id with underscores. For
                    // example, infoId 42, source "feed" and id "c7" give "42_feed_c7".
                    ReportActivity.open(context, comment.f_userId, 5, "" + params.infoId + "_" + source + "_" +comment.f_commentId);
                    popupWindow.dismiss();
                }
            });
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Resources resources = context.getResources();
        if (type == 1 || type == 3){
            ds.setColor(resources.getColor(R.color.feed_text_blue));
        } else{
            ds.setColor(resources.getColor(R.color.c_0e0e0e));
        }

        // Underlining is always turned off, so the span differs from plain text only by its colour
        // and press background.
        ds.setUnderlineText(false);
        if (pressed) {
            ds.bgColor = resources.getColor(R.color.info_item_pressed);
        } else {
            ds.bgColor = resources.getColor(R.color.transparent);
        }
    }

    @Override
    public void onClick(View widget) {

        if (type == 2){
            params.clickListener.onReply(comment, callback);
        } else if (type == 1){
            params.operations.reportComment(comment);
        } else if (type == 3){
            params.operations.replyTo(comment, callback);
        }
    }

}
