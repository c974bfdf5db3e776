/*
 * Shows a horizontal row of page dots with one selected, and scrolls so the selected dot moves
 * toward the middle of the view. setDotCount rebuilds the row and selects the first dot. selectDot
 * then moves the selection and starts the scroll. The dots list and dotContainer's children are
 * kept in step, index for index.
 */
package com.tencent.story.imagepreview;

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

    static final String TAG = DotView.class.getSimpleName();

    private LinearLayout dotContainer;
    private List<View> dots;
    private int dotResId;
    private int dotSize;
    private int dotPadding;

    public DotView(Context context) {
        super(context);
        init();
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Fill viewport stretches the container to the view's width when the dots are narrower, so
        // the centre gravity can centre them.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);

        dotContainer = new LinearLayout(getContext());
        dotContainer.setGravity(Gravity.CENTER);
        addView(dotContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Each dot is 8dp square with 6dp of padding on each side, so one slot is 20dp wide and
        // five dots take 100dp.
        dotSize = DisplayUtils.dpToPx(getContext(), 8.0f);
        dotPadding = DisplayUtils.dpToPx(getContext(), 6.0f);
        dots = new ArrayList<View>();

        setDotResId(R.drawable.gallery_dot);
    }

    public void setDotResId(int resId) {
        this.dotResId = resId;
    }

    public void setDotCount(int count) {
        Log.v(TAG, "setDotCount:" + count);
        // A zero or negative count returns early and leaves the previous dots in place.
        if (count <= 0) {
            return;
        }

        dotContainer.removeAllViews();
        dots.clear();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(dotSize, dotSize);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setBackgroundResource(dotResId);
            dots.add(dot);

            FrameLayout itemContainer = new FrameLayout(getContext());
            itemContainer.setPadding(dotPadding, 0, dotPadding, 0);
            itemContainer.addView(dot, params);
            dotContainer.addView(itemContainer);
        }
        if (dots.size() > 0) {
            dots.get(0).setSelected(true);
        }
    }

    public void selectDot(int position) {
        // An out-of-range position is ignored, and the current selection stays.
        if (position >= dots.size() || position < 0) {
            return;
        }

        // Every dot is cleared first, so exactly one is selected afterwards.
        for (int i = 0; i < dots.size(); i++) {
            ((ImageView)dots.get(i)).setSelected(false);
        }

        ImageView selectedDot = (ImageView)dots.get(position);
        selectedDot.setSelected(true);

        scrollToCenter(selectedDot);
    }

    private void scrollToCenter(View target) {
        int[] location = new int[2];
        target.getLocationInWindow(location);

        // Example: a dot centred at window x 300 in a 400px-wide view gives an offset of 300 - 200
        // = 100, which scrolls right by 100px.
        int x = location[0] + target.getWidth() / 2;
        int offsetX = x - getWidth() / 2;
        smoothScrollBy(offsetX, 0);
    }
}
