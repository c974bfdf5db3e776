/*
 * Keeps a short log of room messages in a floating window. addMessage queues each message for
 * addLine. addLine filters it by type, builds "name：content" with emoji spans 18 dp square,
 * appends a white text line and drops the oldest lines beyond five. show, dismiss and release add,
 * remove and clear the window.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;

/**
 * Floating list of the room's latest messages shown over the streamed screen. Chat (type 0),
 * gift (type 39) and other (system) messages can each be switched off.
 */
public class DanmakuFloatingView extends BaseFloatingView {
    private static final int MAX_LINES = 5;

    private final ViewGroup lines;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showChatMsg = true;
    private boolean showGiftMsg = true;
    private boolean showSystemMsg = true;

    public DanmakuFloatingView(Context context, int layoutId) {
        super(context);
        lines = (ViewGroup) View.inflate(context, layoutId, null);
        addView(lines);
    }

    public void setShowChatMsg(boolean show) {
        showChatMsg = show;
    }

    public void setShowGiftMsg(boolean show) {
        showGiftMsg = show;
    }

    public void setShowSystemMsg(boolean show) {
        showSystemMsg = show;
    }

    /** Messages come from the event thread (TCScreenRecordActivity.eventProc): the lines are changed on the main thread that owns them. */
    public void addMessage(final MsgInfo msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                addLine(msg);
            }
        });
    }

    private void addLine(MsgInfo msg) {
        // Type 0 uses the chat switch, 39 the gift switch, and every other type the system switch;
        // a switched-off type is dropped before any view is made.
        boolean shown = msg.f_type == 0 ? showChatMsg : msg.f_type == 39 ? showGiftMsg : showSystemMsg;
        if (!shown) {
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        // A missing or empty sender name leaves the line as content alone, without the "："
        // separator.
        if (msg.f_fromRoleName != null && msg.f_fromRoleName.length() > 0) {
            text.append(msg.f_fromRoleName).append("：");
        }
        int size = DensityUtil.dp2px(getContext(), 18);
        CharSequence content = EmojiSpanBuilder.formatMessage(msg.f_content + "", msg.f_emojiLinks, size, size);
        // A null formatted result adds nothing to the line.
        text.append(content != null ? content : "");
        TextView line = new TextView(getContext());
        line.setTextColor(0xffffffff);
        line.setText(text);
        lines.addView(line);
        // Works as a queue of at most MAX_LINES: with five lines shown, a sixth removes the child
        // at index 0, the oldest.
        while (lines.getChildCount() > MAX_LINES) {
            lines.removeViewAt(0);
        }
    }

    public void show() {
        // The window manager refuses a view that already has a parent, so show does nothing while
        // it is attached.
        if (getParent() == null) {
            showFloatingWindow(this);
        }
    }

    public void dismiss() {
        hideFloatingWindow();
    }

    public void release() {
        dismiss();
        // Clearing the lines as well means a later show starts with an empty list.
        lines.removeAllViews();
    }
}
