/*
 * Shows a horizontal row of icons, one per page of the bound pager, taking each drawable from the
 * adapter when it implements PagerIndicatorAdapter, and marks the icon of the current page as
 * selected. A rebuild clears the row and re-adds every icon, while a page change only moves the
 * selected state.
 */
package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One icon per page of a ViewPager (from PagerIndicatorAdapter.getTabIconResId), the current one
 * selected. Child 0 is the row of ImageViews.
 */
public class IconPageIndicator extends TabRowIndicator {

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, new LinearLayout(context));
    }

    /** Rebuilds the icons after the number of pages changed. */
    public void updateIndicator() {
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        PagerAdapter adapter = clearTabs();
        // An adapter without icons, or no pager at all, leaves the row empty.
        if (!(adapter instanceof PagerIndicatorAdapter)) {
            return;
        }
        PagerIndicatorAdapter iconAdapter = (PagerIndicatorAdapter) adapter;
        int count = iconAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(iconAdapter.getTabIconResId(i));
            tabLayout.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The pager index is reduced modulo the icon count, e.g. page 4 with 3 icons selects icon
        // 1; zero icons skip the division and select 0.
        selectIcon(count == 0 ? 0 : viewPager.getCurrentItem() % count);
        requestLayout();
    }

    private void selectIcon(int position) {
        selectedIndex = position;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == selectedIndex);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = tabLayout.getChildCount();
        if (count > 0) {
            selectIcon(position % count);
        }
    }
}
