/*
 * Builds one text tab per page of the bound pager, each tagged with its position and optionally
 * carrying a right-hand icon from an IndicatorAdapter, and keeps the selected tab and the pager's
 * current item in step. A tap sets the pager's item from the tag; the pager's onPageSelected then
 * restyles the tabs and posts a scroll that centers the selected one, replacing any scroll still
 * pending.
 */
package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;

/**
 * A scrolling row of text tabs, one per page of a ViewPager; tapping a tab shows its page and the
 * selected tab is scrolled into view. Child 0 is the row and its children are the tab TextViews.
 */
public class TabPageIndicator extends TabRowIndicator {

    private int styleAttr = R.attr.vpiTabPageIndicatorStyle;
    private int normalTextSize;
    private int selectTextSize;
    private float styleTextSize;
    private Runnable tabSelector;

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the boxed position set when the tab was built.
            viewPager.setCurrentItem((Integer) view.getTag());
        }
    };

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, new TabStrip(context, R.attr.vpiTabPageIndicatorStyle));
    }

    /** Tab text sizes in pixels for the other tabs and the selected one; 0 keeps the style's size. */
    public void setTextSizes(int normalSize, int selectSize) {
        normalTextSize = normalSize;
        selectTextSize = selectSize;
        updateTabs();
    }

    /** Builds the tabs with the given style attribute from now on. */
    public void setStyleAttr(int styleAttr) {
        this.styleAttr = styleAttr;
        // Rebuilds at once so existing tabs pick up the new style.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        PagerAdapter adapter = clearTabs();
        if (adapter == null) {
            return;
        }
        IndicatorAdapter iconAdapter = adapter instanceof IndicatorAdapter ? (IndicatorAdapter) adapter : null;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext(), null, styleAttr);
            // Read before any setTextSize, so it holds the style's size, used whenever a
            // configured size is 0.
            styleTextSize = tab.getTextSize();
            tab.setTag(i);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            int iconRes = iconAdapter != null ? iconAdapter.getTabRightIconResId(i) : 0;
            Drawable icon = iconRes != 0 ? SkinManager.getDrawable(getContext(), iconRes) : null;
            // Null sides set no drawable, so a tab without an icon shows only its title.
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            tab.setOnClickListener(tabClickListener);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The pager is set here because clearTabs only returns an adapter from a bound pager.
        selectedIndex = viewPager.getCurrentItem();
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }
        // Clamps the pager's item to the tabs: item 5 with 3 tabs selects 2, and 0 tabs give -1,
        // raised to 0.
        setCurrentItem(Math.max(selectedIndex, 0));
        requestLayout();
    }

    private void setCurrentItem(int item) {
        selectedIndex = item;
        // Only moves the pager when it shows another item, so a call from onPageSelected does not
        // set the pager again.
        if (viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        updateTabs();
    }

    private void updateTabs() {
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean selected = i == selectedIndex;
            tab.setSelected(selected);
            int size = selected ? selectTextSize : normalTextSize;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, size > 0 ? size : styleTextSize);
            if (selected) {
                animateToTab(tab);
            }
        }
    }

    private void animateToTab(View tab) {
        // Removing the pending scroll leaves only the latest selection's scroll to run.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = postCenterOn(tab);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a scroll still queued so it does not run once the view has left the window.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }
}
