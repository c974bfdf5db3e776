/*
 * Lays out a RecyclerView horizontally and rescales every attached child after each layout pass
 * and each scroll step. The child nearest the center is drawn largest. centerOf supplies the
 * distance used both by scaleChildren and by getCurrentPosition, which picks the child with the
 * smallest distance as the current item.
 */
package com.tencent.gamehelper.personcenter.battle.pg.seasonoverview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal banner layout: the item nearest the middle is the current one and is shown full
 * size, the others shrink with their distance to the middle.
 */
public class HorzionAniLayoutManger extends LinearLayoutManager {

    /**
     * Smallest scale, reached by children whose center is half the width or more away from the
     * middle.
     */
    private static final float MIN_SCALE = 0.85f;

    /**
     * Each create call returns a new instance, since one RecyclerView layout manager cannot be
     * attached to two lists.
     */
    public static class LayoutManagerFactory {
        public HorzionAniLayoutManger create() {
            return new HorzionAniLayoutManger();
        }
    }

    public HorzionAniLayoutManger() {
        super(null, HORIZONTAL, false);
    }

    /**
     * Adapter position of the item nearest the middle, or 0 with no items shown.
     */
    public int getCurrentPosition() {
        View nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only attached children are compared. The test is strict, so on a tie the first child
            // found wins.
            float distance = Math.abs(centerOf(child) - getWidth() / 2f);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest == null ? 0 : getPosition(nearest);
    }

    public int getFirstVisiblePosition() {
        // findFirstVisibleItemPosition returns NO_POSITION (-1) when nothing is visible, and max
        // turns that into 0.
        return Math.max(0, findFirstVisibleItemPosition());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Scaling has to follow the super call, because that call places the children whose edges
        // scaleChildren reads.
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // Scaling runs after super has moved the children by the distance it actually scrolled.
        // That distance is returned unchanged.
        scaleChildren();
        return scrolled;
    }

    private float centerOf(View child) {
        // Decorated edges include item decorations, so the center takes any spacing they add into
        // account.
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
    }

    private void scaleChildren() {
        float middle = getWidth() / 2f;
        // Width is 0 before the first measure, and returning here avoids dividing by zero.
        if (middle <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, with width 1000 the middle is 500. A child centered at 750 gets ratio
            // 0.5 and scale 1 - 0.15 × 0.5 = 0.925. One centered at 1200 is capped at ratio 1 and
            // scale 0.85.
            float ratio = Math.min(1f, Math.abs(centerOf(child) - middle) / middle);
            float scale = 1f - (1f - MIN_SCALE) * ratio;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
