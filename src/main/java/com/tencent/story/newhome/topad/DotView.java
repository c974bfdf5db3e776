/*
 * A horizontally scrolling row of indicator dots. init builds one centered inner LinearLayout.
 * setDotCount rebuilds that layout with one padded FrameLayout holder per ImageView dot and
 * selects the first dot. setSelectedDot moves the selected state and smooth-scrolls toward the
 * chosen dot. The dots list and the container's children are built in the same order, so
 * dots.get(i) sits in the i-th holder.
 */
package com.tencent.story.newhome.topad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.List;

public class DotView extends HorizontalScrollView {
    static final String logTag = DotView.class.getSimpleName();
    private int dotSize;
    private int dotPadding;
    private List<View> dots;

    private int dotDrawableRes;

    private LinearLayout dotContainer;

    public DotView(Context context) {
        super(context);
        init();
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Filling the viewport stretches the container to this view's width when the dots are
        // narrower, so CENTER gravity centers them instead of leaving them packed at the left.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);

        dotContainer = new LinearLayout(getContext());
        dotContainer.setGravity(Gravity.CENTER);
        addView(dotContainer
                , new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT));

        // Each slot is 6dp of dot plus 4dp of padding on both sides, 14dp in all.
        dotSize = DisplayUtils.dp2px(getContext(), 6.0F);
        dotPadding = DisplayUtils.dp2px(getContext(), 4.0F);

        dots = new ArrayList<>();
        // This drawable is read only while setDotCount builds dots, so a new resource must be set
        // before setDotCount to show on screen.
        setDotDrawableRes(R.drawable.discover_top_ad_gallery_dot);
    }

    public void setDotDrawableRes(int dotDrawableRes) {
        this.dotDrawableRes = dotDrawableRes;
    }

    public void setDotCount(int count) {
        Log.v(logTag, "setDotCount:" + count);
        // A count of zero or less returns early and leaves the current dots in place.
        if (count > 0) {
            dotContainer.removeAllViews();
            dots.clear();

            final ViewGroup.MarginLayoutParams sizeLayoutParams = new ViewGroup.MarginLayoutParams(dotSize, dotSize);
            for (int i = 0; i < count; ++i) {
                final ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundResource(dotDrawableRes);
                dots.add(imageView);

                FrameLayout holder = new FrameLayout(getContext());
                holder.setPadding(dotPadding, 0, dotPadding, 0);
                holder.addView(imageView, sizeLayoutParams);
                dotContainer.addView(holder);
            }

            // Each rebuild drops the previous selection and starts on the first dot.
            if (dots.size() > 0) {
                dots.get(0).setSelected(true);
            }
        }
    }

    public void setSelectedDot(int index) {
        // An out-of-range index is ignored, so both the selection and the scroll position stay as
        // they were.
        if (index < dots.size() && index >= 0) {
            // de-select all
            for (int i = 0; i < dots.size(); ++i) {
                // Every entry is an ImageView because setDotCount adds nothing else to dots.
                ImageView child = (ImageView) dots.get(i);
                child.setSelected(false);
            }

            // select the chosen dot
            ImageView dot = (ImageView) dots.get(index);
            dot.setSelected(true);

            scrollToView(dot);
        }
    }

    /**
     * The distance is the dot's window x centre minus half this view's width. For example, a 12px
     * dot at window x 300 in a 200px-wide view gives 300 + 6 - 100 = 206px to the right.
     */
    private void scrollToView(View view) {
        int viewLocation[] = new int[2];
        view.getLocationInWindow(viewLocation);

        int dx = viewLocation[0] + view.getWidth() / 2 - getWidth() / 2;
        smoothScrollBy(dx, 0);
    }
}
