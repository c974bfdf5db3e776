/*
 * Gives each item that is not full-span in a staggered grid spacing from its neighbours and the
 * grid edges, worked out from the item's span index and layout position; full-span items get no
 * spacing.
 */
package com.handmark.pulltorefresh.floating_header;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 瀑布流布局项之间间距
 */
public class StaggeredSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;

    /**
     * 指定瀑布流布局项之间间距
     * @param spanCount 列数
     * @param spacing 间距(像素)
     */
    public StaggeredSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)
                view.getLayoutParams();
        if (lp.isFullSpan()) {
            // 每行占满
            outRect.set(0, 0, 0, 0);
        } else {
            int index = lp.getSpanIndex();
            int position = lp.getViewLayoutPosition();
            int itemCount = parent.getAdapter().getItemCount();
            boolean left = index == 0;
            boolean right = index == spanCount - 1;
            boolean top = index < spanCount;
            boolean bottom = position >= itemCount - spanCount;
            // Outer edges get the full spacing and inner edges half, and bottom spacing goes only
            // to the last spanCount positions. With 2 spans, spacing 20 and 10 items, an item in
            // span 1 at position 8 gets left 10, top 20, right 20 and bottom 20.
            int hs = spacing / 2;
            outRect.set(left ? spacing : hs,
                    top ? spacing : hs,
                    right ? spacing : hs,
                    bottom ? spacing : 0);
        }

    }
}
