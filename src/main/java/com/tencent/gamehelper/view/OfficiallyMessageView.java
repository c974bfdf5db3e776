/*
 * Holds a list of official messages and a two-line text view that shows one of them at a time,
 * tracked by shownIndex. setMessages and addMessages fill the list and jump to its last entry. A
 * tap on the banner steps to the next entry, wrapping to the first, while the close icon only
 * hides the view and keeps the list.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.model.MsgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner over a chat showing the newest official message; a tap on it shows the next one,
 * and the close mark hides the banner.
 */
public class OfficiallyMessageView extends LinearLayout {

    private final List<MsgInfo> messages = new ArrayList<>();
    private final TextView contentView;
    private int shownIndex;

    public OfficiallyMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp turned into pixels with the display density, e.g. 16 px at density 2.0.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        contentView = new TextView(context);
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the text all the space the close icon leaves.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!messages.isEmpty()) {
                    // The modulo wraps around: with 3 messages, a tap while index 2 shows moves to
                    // index 0.
                    show((shownIndex + 1) % messages.size());
                }
            }
        });
    }

    /** Replaces the messages and shows the newest (last). */
    public void setMessages(List<MsgInfo> msgs) {
        messages.clear();
        addMessages(msgs);
    }

    /** Adds messages after the ones held and shows the newest. */
    public void addMessages(List<MsgInfo> msgs) {
        if (msgs != null) {
            messages.addAll(msgs);
        }
        // Guards the get in show, which would throw on an empty list.
        if (!messages.isEmpty()) {
            show(messages.size() - 1);
        }
    }

    private void show(int index) {
        shownIndex = index;
        MsgInfo msg = messages.get(index);
        // A null content shows as empty text.
        contentView.setText(msg.f_content == null ? "" : msg.f_content);
    }
}
