/*
 * getItemOffsets reserves size pixels after every item except the adapter's last one: to the right
 * in a horizontal LinearLayoutManager, and below it otherwise. onDraw then paints the drawable
 * into that gap for each child on screen.
 */
package com.tencent.gamehelper.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of sizeDp between the items of a RecyclerView list (beside them in a horizontal list,
 * below them in a vertical one), drawn with the given drawable.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Drawable divider;

    public DividerDecoration(Context context, int sizeDp, int drawableRes) {
        // Rounds dp to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, so 3 px.
        size = (int) (sizeDp * context.getResources().getDisplayMetrics().density + 0.5f);
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any layout manager other than a horizontal LinearLayoutManager, including none, counts
        // as vertical.
        return lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        // A view with no adapter position gets no gap, and neither does the last item. With no
        // adapter the count is 0, so every position is at least -1 and gets no gap.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (isHorizontal(parent)) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A null drawable draws nothing, but getItemOffsets still leaves the gaps.
        if (divider == null) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        // The loop stops before the last child on screen. Each bounds rectangle fills exactly the
        // gap that getItemOffsets leaves after that child.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (horizontal) {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
            } else {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
            }
            divider.draw(c);
        }
    }
}
