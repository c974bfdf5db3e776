/*
 * Marks rows with a divider bar above them: a thin one above rows of types -1, 10, 11, 12 and 13,
 * and a bold one above type 8 rows, with colors and heights from resources. getItemOffsets
 * reserves the bar's height as top space for the row, and onDrawOver then paints the bar into that
 * gap after the children are drawn, across the list's padded width.
 */
package com.tencent.gamehelper.ui.moment2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.gamehelper.R;

public class FeedDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Thin and bold bars each have their own paint and pixel height, read once in the constructor.
     */
    private Paint dividerPaint = new Paint();
    private Paint boldDividerPaint;
    private int dividerHeight;
    private int boldDividerHeight;

    public FeedDividerDecoration(Context context) {
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.c7));
        boldDividerPaint = new Paint();
        boldDividerPaint.setColor(ContextCompat.getColor(context, R.color.c14));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.feed_divider);
        boldDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.feed_bold_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Bars span the width inside the list's horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // Each child is matched by its own adapter position; children without one are skipped.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            if (adapterPosition == RecyclerView.NO_POSITION) {
                continue;
            }
            // Rows are classified by their adapter view type, the same rule getItemOffsets uses.
            int viewType = parent.getAdapter().getItemViewType(adapterPosition);
            if (isDividerItem(viewType)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar ends at the row's top edge before margin, following translationY so it
                // moves with animated rows: top 200, margin 0, translation 0, height 2 gives a
                // rect from 198 to 200.
                final int top = child.getTop() - params.topMargin + Math.round(ViewCompat.getTranslationY(child)) - dividerHeight;
                final int bottom = top + dividerHeight;
                c.drawRect(left, top, right, bottom, dividerPaint);
            } else if (isBoldDividerItem(viewType)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getTop() - params.topMargin + Math.round(ViewCompat.getTranslationY(child)) - boldDividerHeight;
                final int bottom = top + boldDividerHeight;
                c.drawRect(left, top, right, bottom, boldDividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Types with no bar get no offset, so their rows sit directly below the previous row.
        int adapterPosition = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(adapterPosition);
        if (isDividerItem(viewType)) {
            outRect.set(0, dividerHeight, 0, 0);
        } else if (isBoldDividerItem(viewType)) {
            outRect.set(0, boldDividerHeight, 0, 0);
        }
    }

    /**
     * Types that get the thin bar.
     */
    private boolean isDividerItem(int viewType) {
        return viewType == 10
                || viewType == 11
                || viewType == 12
                || viewType == -1
                || viewType == 13;
    }

    /**
     * Only type 8 gets the bold bar.
     */
    private boolean isBoldDividerItem(int viewType) {
        return viewType == 8;
    }
}
