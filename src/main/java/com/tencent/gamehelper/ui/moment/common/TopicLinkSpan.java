/*
 * Clickable topic link in comment text that paints itself blue without underline and shows a
 * pressed background while pressed. A click opens the topic's moment screen and reports a
 * statistics event. bind must be called before the span is drawn or clicked, since both use the
 * context and comment context it stores.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.TopicMomentActivity;
import com.tencent.gamehelper.ui.moment.model.TopicItem;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;

public class TopicLinkSpan extends BaseLinkSpan {

    private Context context;
    private CommentContext comment;
    private TopicItem topic;

    private boolean pressed;

    public TopicLinkSpan(TopicItem topic) {
        this.topic = topic;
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
        ds.setColor(ContextCompat.getColor(context, R.color.feed_text_blue));
        ds.setUnderlineText(false);
        // pressed comes from setPressed, so the background switches between the pressed colour and
        // transparent on the next redraw.
        if (pressed) {
            int pressColor = ContextCompat.getColor(context, R.color.info_item_pressed);
            ds.bgColor = pressColor;
        } else {
            ds.bgColor = ContextCompat.getColor(context, R.color.transparent);
        }
    }

    @Override
    public void onClick(View view) {
        // Opens only when feedId is non-zero and hasFlag is false; with feedId 0 or hasFlag set,
        // the click does nothing.
        if (!(comment.feedId == 0 || comment.hasFlag)) {
            TopicMomentActivity.start(context, topic);
            EventReporter.reportEvent23427();
        }
    }
}
