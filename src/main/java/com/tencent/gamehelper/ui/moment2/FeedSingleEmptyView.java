package com.tencent.gamehelper.ui.moment2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;

/**
 * Last row of a single moment's tab (feed_single_empty). It fills the space left below the
 * navigation row, so the tab can scroll the navigation to the top, and shows a tip when the tab
 * has no rows.
 */
public class FeedSingleEmptyView extends LinearLayout {
    private TextView tipText;

    public FeedSingleEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipText = findViewById(R.id.empty_tip);
    }

    /** Before any navigation row is laid out, the row is as high as the list. */
    public void showEmptyState(RecyclerView recyclerView) {
        setMinimumHeight(recyclerView.getHeight());
    }

    /** This row is the tab's last; right after the navigation row it means the tab is empty. */
    public void updateForPosition(RecyclerView recyclerView, int navPosition, int tab) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(navPosition);
        int used = holder == null ? 0 : holder.itemView.getHeight();
        boolean empty = recyclerView.getAdapter().getItemCount() == navPosition + 2;
        setMinimumHeight(Math.max(recyclerView.getHeight() - used, 0));
        tipText.setVisibility(empty ? VISIBLE : GONE);
        if (empty) {
            tipText.setText(tab == 11 ? R.string.feed_empty_like
                    : tab == 12 ? R.string.feed_empty_forward : R.string.feed_empty_comment);
        }
    }
}
