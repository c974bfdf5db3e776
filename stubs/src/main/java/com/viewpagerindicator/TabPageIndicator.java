// Stand-in for the modified ViewPagerIndicator copy's TabPageIndicator: a scrolling row of page-title tabs.
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Has no onMeasure override, so unlike the published library the tabs get no width cap (40% of the
 * row, or half of it for two tabs) and the row never fills a fixed-width viewport.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** A tab container that shows a TabView and is told the selected index. */
    public interface TabViewContainer {
        void setSelectedIndex(int selectedIndex, OnTabSelectListener selectListener);

        TabView getTabView();
    }

    /** Told the index of a tab the user picked. */
    public interface OnTabSelectListener {
        void onTabSelect(int index);
    }

    /** One tab label. getSelectedTextSize() gives the text size it uses while selected, so its width fits that size. */
    public static class TabView extends TextView {
        int index;

        public TabView(Context context) {
            super(context);
        }

        public TabView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public float getSelectedTextSize() {
            return getTextSize();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            float selectedSize = getSelectedTextSize();
            if (selectedSize > getTextSize() && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                Paint paint = new Paint(getPaint());
                paint.setTextSize(selectedSize);
                int needed = (int) Math.ceil(paint.measureText(String.valueOf(getText())))
                        + getCompoundPaddingLeft() + getCompoundPaddingRight();
                if (needed > getMeasuredWidth()) {
                    setMeasuredDimension(needed, getMeasuredHeight());
                }
            }
        }
    }

    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private int selectedTabIndex;
    private float tabTextSize;
    private int tabPadding = -1;
    private ColorStateList tabTextColor;
    private int tabBackgroundRes;
    private LinearLayout.LayoutParams tabLayoutParams;
    private Runnable tabSelector;

    private final OnTabSelectListener selectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int index) {
            viewPager.setCurrentItem(index);
        }
    };

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            selectListener.onTabSelect(((TabView) view).index);
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Styles the tabs: text size in pixels (0 keeps the default), horizontal padding in pixels,
     * text colors and the tab background resource.
     */
    public void setTabStyle(float textSize, float padding, ColorStateList textColor, int backgroundRes) {
        tabPadding = (int) padding;
        setTabStyle(textSize, textColor, backgroundRes);
    }

    public void setTabStyle(float textSize, ColorStateList textColor, int backgroundRes) {
        tabTextSize = textSize;
        tabTextColor = textColor;
        tabBackgroundRes = backgroundRes;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            styleTab((TabView) tabLayout.getChildAt(i));
        }
    }

    /** Layout params every tab gets; null gives each tab its text width and the full height. */
    public void setTabLayoutParams(LinearLayout.LayoutParams params) {
        tabLayoutParams = params;
        if (viewPager != null) {
            notifyDataSetChanged();
        }
    }

    /** The pager must already have its adapter; the tabs are built from it, also when the same pager got a new one. */
    public void setViewPager(ViewPager view) {
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (viewPager != view) {
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(this);
            }
            viewPager = view;
            view.addOnPageChangeListener(this);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        // Titles only: the published library also sets an icon for each tab from an
        // IconPagerAdapter, which this stub ignores.
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TabView tab = new TabView(getContext());
            tab.index = i;
            tab.setFocusable(true);
            tab.setGravity(Gravity.CENTER);
            tab.setText(title == null ? "" : title);
            tab.setOnClickListener(tabClickListener);
            styleTab(tab);
            LinearLayout.LayoutParams params = tabLayoutParams != null ? new LinearLayout.LayoutParams(tabLayoutParams)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabLayout.addView(tab, params);
        }
        if (selectedTabIndex >= count) {
            selectedTabIndex = count - 1;
        }
        setCurrentItem(Math.max(0, viewPager.getCurrentItem()));
        requestLayout();
    }

    private void styleTab(TabView tab) {
        if (tabTextSize > 0) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        }
        if (tabPadding >= 0) {
            tab.setPadding(tabPadding, tab.getPaddingTop(), tabPadding, tab.getPaddingBottom());
        }
        if (tabTextColor != null) {
            tab.setTextColor(tabTextColor);
        }
        if (tabBackgroundRes != 0) {
            tab.setBackgroundResource(tabBackgroundRes);
        }
    }

    /**
     * The published library throws IllegalStateException here when no pager is bound; this stub
     * fails on the null viewPager instead.
     */
    public void setCurrentItem(int item) {
        selectedTabIndex = item;
        if (viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View child = tabLayout.getChildAt(i);
            boolean selected = i == item;
            child.setSelected(selected);
            if (selected) {
                animateToTab(child);
            }
        }
    }

    private void animateToTab(final View tab) {
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = new Runnable() {
            @Override
            public void run() {
                // At once: on a JVM no frame ends a smooth scroll, and one still running takes the row's next touch to stop it.
                scrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                tabSelector = null;
            }
        };
        post(tabSelector);
    }

    /**
     * The published library also re-posts its pending scroll from onAttachedToWindow; this stub
     * only drops it on detach, so a scroll cancelled here is not redone.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
    }

    /**
     * Empty: the published library passes these callbacks on to a listener given through
     * setOnPageChangeListener, which this stub lacks.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
