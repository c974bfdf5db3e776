/*
 * Draws a strip in the `c7` colour under every attached child, and reserves the same strip height
 * as bottom offset for each item. Both `getItemOffsets` and `onDrawOver` choose the height through
 * `isFirstItem`, so the gap that is reserved always matches the strip that is painted: adapter
 * position 0 gets the bold height and every other item gets the normal height.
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

public class FeedDividerDecoration2 extends RecyclerView.ItemDecoration {

    private int dividerHeight;
    private int boldDividerHeight;
    private Paint dividerPaint;

    public FeedDividerDecoration2(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.c7));
        this.dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.feed_divider);
        this.boldDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.feed_bold_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The strip spans the list's inner width between its paddings, not the child's own width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int height = isFirstItem(parent, child) ? boldDividerHeight : dividerHeight;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margin and translation are added so the strip follows the child while it animates;
            // e.g. bottom 300, bottomMargin 8, translationY 2.4 rounds to 2, giving top 310.
            int top = child.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            int bottom = top + height;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isFirstItem(parent, view) ? boldDividerHeight : dividerHeight);
    }

    private boolean isFirstItem(RecyclerView parent, View view) {
        // A view without a valid adapter position yields `RecyclerView.NO_POSITION` (-1), so it
        // gets the normal height.
        int position = parent.getChildAdapterPosition(view);
        return position == 0;
    }

}
