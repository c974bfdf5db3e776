/*
 * Measures the row normally, then checks whether the first visible TextView plus the other visible
 * children and all margins exceed the width. If they do, it squeezes that TextView to the leftover
 * width and measures the row again. An unspecified width mode skips this step, since there is no
 * limit to fit. Later TextViews count as fixed-width like any other child.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal row whose first TextView gives up width (ending in "...") so that the other
 * children keep their full size when the row is too narrow.
 */
public class TextViewTruncateGroup extends LinearLayout {

    public TextViewTruncateGroup(Context context) {
        this(context, null);
    }

    public TextViewTruncateGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewTruncateGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is taken off first, so available is the width the children may share.
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        TextView truncated = null;
        int othersWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (truncated == null && child instanceof TextView) {
                truncated = (TextView) child;
                // Only this child's margins count toward othersWidth; its own width is what the
                // leftover space decides.
                othersWidth += lp.leftMargin + lp.rightMargin;
            } else {
                othersWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
        }
        // Example: available 300, others 120, text measured at 250; 250 + 120 > 300, so the text
        // is cut to 180.
        if (truncated == null || truncated.getMeasuredWidth() + othersWidth <= available) {
            return;
        }
        // These single-line and end-ellipsis settings stay on the TextView after this pass.
        truncated.setSingleLine();
        truncated.setEllipsize(TextUtils.TruncateAt.END);
        // Never measured below 0, even when the other children alone are wider than the row.
        truncated.measure(MeasureSpec.makeMeasureSpec(Math.max(available - othersWidth, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(truncated.getMeasuredHeight(), MeasureSpec.EXACTLY));
        LayoutParams truncatedLp = (LayoutParams) truncated.getLayoutParams();
        int oldWidth = truncatedLp.width;
        // LinearLayout re-measures from layout params, so the width is set here for the second
        // pass. The old value is restored afterwards so the next measure starts from the original
        // params.
        truncatedLp.width = Math.max(available - othersWidth, 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        truncatedLp.width = oldWidth;
    }
}
