/*
 * Shows three tabs numbered 10, 11 and 12 with their counts from a FeedItem, highlights the one
 * passed to bind, and turns a tap into onPositionChanged with that tab's number. onFinishInflate
 * must run before bind or updateCounts, since it looks up the three tabs and wires their clicks.
 */
package com.tencent.gamehelper.ui.moment2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;

/**
 * Navigation row of a single moment (feed_single_navigation): comment (tab 10), like (tab 11)
 * and forward (tab 12) tabs with their counts. A tap reports the tab to the listener.
 */
public class FeedSingleNavView extends LinearLayout implements View.OnClickListener {
    private TextView commentTab;
    private TextView likeTab;
    private TextView forwardTab;
    /**
     * Set only by bind; taps before the first bind are ignored.
     */
    private FeedPositionListener listener;

    public FeedSingleNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        commentTab = findViewById(R.id.nav_comment);
        likeTab = findViewById(R.id.nav_like);
        forwardTab = findViewById(R.id.nav_forward);
        commentTab.setOnClickListener(this);
        likeTab.setOnClickListener(this);
        forwardTab.setOnClickListener(this);
    }

    public void bind(FeedPositionListener listener, int currentTab) {
        this.listener = listener;
        // Exactly one tab is highlighted when currentTab is 10, 11 or 12; any other value leaves
        // all three unselected.
        select(commentTab, currentTab == 10);
        select(likeTab, currentTab == 11);
        select(forwardTab, currentTab == 12);
    }

    public void updateCounts(FeedItem feed) {
        commentTab.setText(getContext().getString(R.string.feed_nav_comment, count(feed.f_commentTotal)));
        likeTab.setText(getContext().getString(R.string.feed_nav_like, count(feed.f_likeTotal)));
        forwardTab.setText(getContext().getString(R.string.feed_nav_forward, count(feed.f_forwardTotal)));
    }

    private static String count(String total) {
        // A null or empty total is shown as "0" rather than left blank in the formatted label.
        return TextUtils.isEmpty(total) ? "0" : total;
    }

    private void select(TextView tab, boolean selected) {
        tab.setSelected(selected);
        // Selection sets both the selected state and the text colour, c2 for the current tab and
        // c4 for the others.
        tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.c2 : R.color.c4));
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Clicks are matched by view identity, so only the three tabs found in onFinishInflate
        // produce a tab number.
        if (v == commentTab) {
            listener.onPositionChanged(10);
        } else if (v == likeTab) {
            listener.onPositionChanged(11);
        } else if (v == forwardTab) {
            listener.onPositionChanged(12);
        }
    }
}
