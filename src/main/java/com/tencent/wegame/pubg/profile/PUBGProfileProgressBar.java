/*
 * A layout-engine node whose view is a Bar that draws two overlapping filled rectangles from the
 * left edge, each sized as a percentage of the view's width.
 */
package com.tencent.wegame.pubg.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.tencent.layout.engine.node.ViewNode;

/**
 * Layout-engine component "PUBGProfileProgressBar": a horizontal bar filled to a percentage.
 */
public class PUBGProfileProgressBar extends ViewNode {

    public PUBGProfileProgressBar(Context context, String name) {
        super(new Bar(context), name);
    }

    public Bar getBar() {
        // The cast holds because the constructor always passes a Bar as the node's view.
        return (Bar) getView();
    }

    public static class Bar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int progress;
        private int secondaryProgress;

        public Bar(Context context) {
            super(context);
            paint.setColor(0xff108ed7);
            secondaryPaint.setColor(0x33108ed7);
        }

        public void setColor(int color) {
            paint.setColor(color);
            // Keeps the colour's RGB and forces alpha to 0x33, so 0xff108ed7 gives 0x33108ed7, the
            // same pair the constructor sets.
            secondaryPaint.setColor((color & 0x00ffffff) | 0x33000000);
            invalidate();
        }

        /**
         * Both values are percentages (0-100); the secondary part is drawn lighter.
         */
        public void setProgress(int progress, int secondaryProgress) {
            // Values are clamped, so 150 becomes 100 and -5 becomes 0.
            this.progress = Math.max(0, Math.min(100, progress));
            this.secondaryProgress = Math.max(0, Math.min(100, secondaryProgress));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Dividing by 100f keeps the fraction: width 300 at 40 gives 120.0. The secondary bar
            // is drawn first, so the primary covers it where they overlap.
            canvas.drawRect(0, 0, getWidth() * secondaryProgress / 100f, getHeight(), secondaryPaint);
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
    }
}
