/*
 * User-name link in comment text drawn in the colour and text size given at construction, without
 * underline, and with a pressed background while pressed. A click asks the comment context's
 * listener to switch mode for the current game and feed. bind must run first to supply the context
 * and comment context.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;

public class UserLinkSpan extends BaseLinkSpan {
    private Context context;
    private CommentContext comment;
    private int color;
    private int textSize;

    private boolean pressed;

    public UserLinkSpan(int color, int textSize) {
        this.color = color;
        this.textSize = textSize;
    }

    public void bind (Context context, CommentContext comment) {
        this.context = context;
        this.comment = comment;
    }

    @Override
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onLongPress(View view, Rect viewRect) {
        if (!(comment.feedId == 0 || !comment.hasFlag)) {
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // Setting the size here draws the name at textSize whatever the size of the surrounding
        // text.
        ds.setTextSize(textSize);
        ds.setUnderlineText(false);
        if (pressed) {
            int pressColor = ContextCompat.getColor(context, R.color.info_item_pressed);
            ds.bgColor = pressColor;
        } else {
            ds.bgColor = ContextCompat.getColor(context, R.color.transparent);
        }
    }

    @Override
    public void onClick(View view) {
        // Same gate as topic links: it acts only when feedId is non-zero and hasFlag is false, and
        // comment.listener must then be non-null.
        if (!(comment.feedId == 0 || comment.hasFlag)) {
            comment.listener.onSwitchMode(comment.gameId, comment.feedId);
        }
    }
}
