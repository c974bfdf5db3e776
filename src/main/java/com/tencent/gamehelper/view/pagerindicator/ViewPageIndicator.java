/*
 * Builds one tab view per page into a LinearLayout row handed to TabRowIndicator, and marks and
 * centres the tab of the selected page. notifyDataSetChanged takes the tabs from the adapter when
 * it is a TabViewProvider, and otherwise makes a TextView from each page title. A click on a tab
 * moves viewPager to that page, and onPageSelected feeds the pager's choice back into selectTab.
 * onDraw paints a background color and an optional divider near the bottom before the inherited
 * drawing.
 */
package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;

/**
 * A scrolling row of tabs whose views come from the adapter when it is a TabViewProvider (else
 * title texts), over a background color with a divider line at the bottom.
 */
public class ViewPageIndicator extends TabRowIndicator {

    private final Paint paint = new Paint();
    private int btmDivider;
    private int btmDividerColor;
    private int btmDividerShift;
    private int bgImgShift;
    private int bgColor;

    public ViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, new LinearLayout(context));
        // Needed so onDraw runs for this container, which paints its own background.
        setWillNotDraw(false);
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.TabPageIndicator,
                R.attr.vpiViewPageIndicatorStyle, 0));
    }

    /**
     * Every field read here defaults to 0, so an unset btmDivider leaves the divider off; recycle
     * in finally frees the array even when a read throws.
     */
    private void readAttributes(TypedArray a) {
        try {
            btmDivider = a.getDimensionPixelSize(R.styleable.TabPageIndicator_btmDivider, 0);
            btmDividerColor = a.getColor(R.styleable.TabPageIndicator_btmDividerColor, 0);
            btmDividerShift = a.getDimensionPixelSize(R.styleable.TabPageIndicator_btmDividerShift, 0);
            bgImgShift = a.getDimensionPixelOffset(R.styleable.TabPageIndicator_bgImgShift, 0);
            bgColor = a.getColor(R.styleable.TabPageIndicator_bgColor, 0);
        } finally {
            a.recycle();
        }
    }

    /** Re-reads the look from the given style attribute and rebuilds the tabs. */
    public void setStyleAttr(int styleAttr) {
        // With no attribute set passed, only the style's values are read.
        readAttributes(getContext().obtainStyledAttributes(null, R.styleable.TabPageIndicator, styleAttr, 0));
        notifyDataSetChanged();
    }

    public void setBtmDivider(int height) {
        btmDivider = height;
        invalidate();
    }

    public void setBtmDividerColor(int color) {
        btmDividerColor = color;
        invalidate();
    }

    public void setBtmDividerShift(int shift) {
        btmDividerShift = shift;
        invalidate();
    }

    public void setBgImgShift(int shift) {
        bgImgShift = shift;
        invalidate();
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        // The adapter comes back from clearTabs; without one no tabs are built.
        PagerAdapter adapter = clearTabs();
        if (adapter == null) {
            return;
        }
        TabViewProvider provider = adapter instanceof TabViewProvider ? (TabViewProvider) adapter : null;
        int count = provider != null ? provider.getTabCount() : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab;
            if (provider != null) {
                tab = provider.createTabView(i);
            } else {
                TextView text = new TextView(getContext());
                CharSequence title = adapter.getPageTitle(i);
                text.setText(title == null ? "" : title);
                tab = text;
            }
            // Each listener needs its own final copy of the loop index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabLayout.addView(tab);
        }
        // Keeps the selection on an existing tab when the count shrinks: an index of 5 with 3 tabs
        // becomes 2, and with no tabs it becomes 0.
        if (selectedIndex >= count) {
            selectedIndex = Math.max(count - 1, 0);
        }
        selectTab(selectedIndex);
        requestLayout();
    }

    private void selectTab(int position) {
        selectedIndex = position;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == position);
        }
        // getChildAt gives null for a position without a tab, as with no tabs, and then nothing is
        // passed to postCenterOn.
        View tab = tabLayout.getChildAt(position);
        if (tab != null) {
            postCenterOn(tab);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The tab row can be wider than this view when it scrolls, so the background spans the
        // wider of the two.
        int width = Math.max(getWidth(), tabLayout.getWidth());
        int bottom = getHeight() - bgImgShift;
        paint.setColor(bgColor);
        canvas.drawRect(0, 0, width, bottom, paint);
        if (btmDivider > 0) {
            paint.setColor(btmDividerColor);
            // The divider ends btmDividerShift above the background's bottom: height 100,
            // bgImgShift 0, shift 0 and divider 2 give a strip from 98 to 100.
            int top = bottom - btmDividerShift - btmDivider;
            canvas.drawRect(0, top, width, top + btmDivider, paint);
        }
        // Painted first so the inherited drawing lands on top of the background.
        super.onDraw(canvas);
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }
}
