/*
 * Turns touches on a TextView into press, long-press and tap calls on the span under the finger.
 * On down, it picks a span with findSpan, marks it pressed, selects its text and schedules a
 * one-second long-press task. Moving onto another span or off the span cancels all of that. Any
 * other action unpresses the span and, unless the long press already fired, lets
 * LinkMovementMethod click a BaseLinkSpan or calls onRelease on other span types. activeSpan,
 * longPressTriggered and spanBounds are shared between these events and the delayed task.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.graphics.Rect;
import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.gamehelper.config2.GameConfig;

public class LinkTouchHandler extends LinkMovementMethod {
    private SpanTouchListener activeSpan;
    private boolean longPressTriggered = false;
    private Rect spanBounds = new Rect();

    /**
     * removeCallbacksAndMessages(null) clears every pending task and message on this shared
     * handler, not only the long-press task posted here.
     */
    private Handler handler = GameConfig.getInstance().getHandler();

    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            activeSpan = findSpan(widget, buffer, event);
            if (activeSpan != null) {
                activeSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(activeSpan), buffer.getSpanEnd(activeSpan));

                longPressTriggered = false;
                // Drops any earlier long-press task before posting a new one.
                handler.removeCallbacksAndMessages(null);
                // a press held for one second counts as a long press
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        longPressTriggered = true;
                        activeSpan.onLongPress(widget, spanBounds);
                    }
                }, 1000);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            SpanTouchListener newActive = findSpan(widget, buffer, event);
            // Staying on the same span keeps the press. Moving to a different span, or to text
            // with none (null), ends it.
            if (activeSpan != null && newActive != activeSpan) {
                activeSpan.setPressed(false);
                activeSpan = null;
                Selection.removeSelection(buffer);

                longPressTriggered = false;
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            // Up, cancel and any other action besides down and move end the touch here.
            if (activeSpan != null) {
                if (activeSpan instanceof BaseLinkSpan) {
                    ((BaseLinkSpan)activeSpan).setPressed(false);
                    if (!longPressTriggered) {
                        // LinkMovementMethod handles this event and fires the span's onClick.
                        super.onTouchEvent(widget, buffer, event);
                    }
                } else {
                    activeSpan.setPressed(false);
                    if (!longPressTriggered) {
                        activeSpan.onRelease(widget, spanBounds);
                    }
                }
                handler.removeCallbacksAndMessages(null);
            }

            activeSpan = null;
            Selection.removeSelection(buffer);

        }
        // Always consumes the event, even when no span was hit.
        return true;
    }

    /**
     * Removes padding and adds scroll to map the touch to a text offset, then takes the first span
     * of each known type at that offset. It returns one by fixed priority: EmptyMomentView,
     * BaseLinkSpan, TagSpan, ClickableForegroundColorSpan, then EmojiImageSpan. It returns null if
     * none covers the offset.
     */
    private SpanTouchListener findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        EmptyMomentView[] emptyViews = buffer.getSpans(off, off, EmptyMomentView.class);
        SpanTouchListener emptyView = null;
        if (emptyViews.length > 0) {
            emptyView = emptyViews[0];
        }

        BaseLinkSpan[] linkSpans = buffer.getSpans(off, off, BaseLinkSpan.class);
        SpanTouchListener linkSpan = null;
        if (linkSpans.length > 0) {
            linkSpan = linkSpans[0];
        }

        TagSpan[] linkInfo = buffer.getSpans(off, off, TagSpan.class);
        SpanTouchListener linkInfoSpan = null;
        if (linkInfo.length > 0) {
            linkInfoSpan = linkInfo[0];
        }

        ClickableForegroundColorSpan[] colorSpans = buffer.getSpans(off, off, ClickableForegroundColorSpan.class);
        SpanTouchListener colorSpan = null;
        if (colorSpans.length > 0) {
            colorSpan = colorSpans[0];
        }

        EmojiImageSpan[] emojiSpans = buffer.getSpans(off, off, EmojiImageSpan.class);
        SpanTouchListener emojiSpan = null;
        if (emojiSpans != null && emojiSpans.length > 0) {
            emojiSpan = emojiSpans[0];
        }

        // Records the touched line's top and bottom and the touch x, in widget coordinates, as a
        // zero-width rect that is later passed to onLongPress and onRelease. For example, touch x
        // 100 with left padding 20 and scroll 0 gives x 80 here and left 100 again.
        spanBounds.top = layout.getLineTop(line) + widget.getTotalPaddingTop();
        spanBounds.bottom = layout.getLineBottom(line) + widget.getTotalPaddingTop();
        spanBounds.left = x + widget.getTotalPaddingLeft() - widget.getScrollX();
        spanBounds.right = spanBounds.left;

        SpanTouchListener selectSpan = null;
        if (emptyView != null) {
            selectSpan = emptyView;
        } else if (linkSpan != null) {
            selectSpan = linkSpan;
        } else if (linkInfoSpan != null){
            selectSpan = linkInfoSpan;
        } else if (colorSpan != null) {
            selectSpan = colorSpan;
        } else if (emojiSpan != null) {
            selectSpan = emojiSpan;
        }
        return selectSpan;
    }
}
