/*
 * An icon page indicator that reads two optional margin resource ids from its XML attributes.
 * After each data change, it writes the resolved pixel sizes into every icon's layout margins. The
 * ids are kept in fields and checked again on each pass. The ViewPager given to setViewPager
 * supplies the adapter whose page count is also checked.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.pagerindicator.IconPageIndicator;
import com.tencent.gamehelper.view.pagerindicator.PagerIndicatorAdapter;

public class GHIconPageIndicator extends IconPageIndicator implements SkinFilter {
    /**
     * Resource ids of the left and right icon margins; 0 means the attribute was absent, and that
     * side is left alone.
     */
    private int leftMarginResId = 0;
    private int rightMarginResId = 0;
    private ViewPager viewPager = null;

    public GHIconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = null;
        try {
            a = getContext().obtainStyledAttributes(attrs, R.styleable.IconPageIndicator, 0, 0);
            if (a.hasValue(R.styleable.IconPageIndicator_icon_leftmargin)) {
                leftMarginResId = a.getResourceId(R.styleable.IconPageIndicator_icon_leftmargin, 0);
            }
            if (a.hasValue(R.styleable.IconPageIndicator_icon_rightmargin)) {
                rightMarginResId = a.getResourceId(R.styleable.IconPageIndicator_icon_rightmargin, 0);
            }

        } finally {
            // Recycled in the finally block, so the TypedArray is returned even if a lookup
            // throws.
            if (a != null) {
                a.recycle();
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        applyMargins();
    }

    @Override
    public void setViewPager(ViewPager view) {
        super.setViewPager(view);
        viewPager = view;
    }

    private void applyMargins() {
        if (getChildCount() == 0) {
            return;
        }
        // The sanitized ids are stored back into the fields, so later passes start from them.
        leftMarginResId = SkinHandler.sanitizeId(leftMarginResId);
        rightMarginResId = SkinHandler.sanitizeId(rightMarginResId);

        boolean marginSetted = leftMarginResId != 0 || rightMarginResId != 0;
        PagerIndicatorAdapter adapter = viewPager != null ? (PagerIndicatorAdapter) viewPager.getAdapter() : null;
        boolean frameCountFixed = adapter != null && adapter.getCount() > 0;

        // Example: with the left id set and the right id 0, every icon's leftMargin takes the
        // dimension and its rightMargin is untouched. With both ids 0, the loop changes nothing,
        // even when the adapter has pages.
        if (marginSetted || frameCountFixed) {
            // Expects the first child to be a ViewGroup whose children are all ImageViews; any
            // other layout throws ClassCastException.
            ViewGroup child = (ViewGroup) getChildAt(0);
            if (child.getChildCount() > 0) {
                int count = child.getChildCount();
                ViewGroup.LayoutParams lp;
                ViewGroup.MarginLayoutParams mlp;
                for (int i = 0; i < count; i++) {
                    View view = child.getChildAt(i);
                    lp = ((ImageView) view).getLayoutParams();
                    if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                        mlp = (ViewGroup.MarginLayoutParams) lp;
                        if (leftMarginResId != 0) {
                            // This is the skin library's SkinManager imported here, not the app
                            // class of the same simple name.
                            mlp.leftMargin = SkinManager.getDimensionPixelSize(getContext(), leftMarginResId);
                        }
                        if (rightMarginResId != 0) {
                            mlp.rightMargin = SkinManager.getDimensionPixelSize(getContext(), rightMarginResId);
                        }
                    }
                }
            }
        }
    }
}
