// Stand-in for the modified ViewPagerIndicator copy's IconPageIndicator: one icon per page, the current one selected.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout iconsLayout;
    private ViewPager viewPager;
    private int selectedIndex;
    private int iconSpacing;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        iconsLayout = new LinearLayout(context);
        addView(iconsLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Sets the gap in pixels between neighbouring icons. */
    public void setIconSpacing(int spacing) {
        iconSpacing = spacing;
        if (viewPager != null) {
            notifyDataSetChanged();
        }
    }

    /** The pager's adapter must be set and be an IconPagerAdapter. */
    public void setViewPager(ViewPager view) {
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        iconsLayout.removeAllViews();
        IconPagerAdapter adapter = (IconPagerAdapter) viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(adapter.getIconResId(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            if (i > 0) {
                params.leftMargin = iconSpacing;
            }
            iconsLayout.addView(view, params);
        }
        setCurrentItem(Math.min(viewPager.getCurrentItem(), Math.max(0, count - 1)));
    }

    /**
     * Unlike the published library, which throws IllegalStateException when no pager is bound, a
     * call before setViewPager fails here on the null viewPager.
     */
    public void setCurrentItem(int item) {
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        for (int i = 0; i < iconsLayout.getChildCount(); i++) {
            iconsLayout.getChildAt(i).setSelected(i == item);
        }
        if (item < iconsLayout.getChildCount()) {
            // Scrolls at once, not from a posted Runnable as the published library does, so icons
            // just added in notifyDataSetChanged may not be laid out yet and read left and width
            // 0.
            smoothScrollTo(iconsLayout.getChildAt(item).getLeft() - (getWidth() - iconsLayout.getChildAt(item).getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position != selectedIndex) {
            setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
