/*
 * Builds a scrolling row of tabs, one per page of the bound pager's adapter, each a title with an
 * optional red point beside it, and keeps one tab selected with its own text size. Red point
 * drawables are remembered per position in redPoints, so they survive a rebuild and can be shown
 * again after selection hid them. A tab tap moves the pager, whose onPageSelected callback
 * restyles the tabs and scrolls the selected one into view after layout; touches are also reported
 * to an optional listener.
 */
package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;

/**
 * The community tab row: one tab per page, each a LinearLayout holding the title TextView (child 0)
 * and a red point ImageView (child 1). Child 0 of this view is the row. Selecting a tab hides its
 * red point; showTabRedPoint shows it again.
 */
public class MomentTabPageIndicator extends TabRowIndicator {

    public interface OnTabClickListener {
        void onTabTouch(int position, View v, MotionEvent event);
    }

    /**
     * Maps tab position to red point drawable; positions never set read as 0, meaning no point.
     */
    private final SparseIntArray redPoints = new SparseIntArray();
    private OnTabClickListener tabClickListener;
    private int paddingHorizontal;
    private int paddingVertical;
    private boolean tabsExpanded;
    private boolean snapToCenter;
    private int normalTextSize;
    private int selectTextSize;
    private float styleTextSize;

    public MomentTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, new TabStrip(context, R.attr.vpiTabPageIndicatorStyle));
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setTabPadding(int horizontal, int vertical) {
        paddingHorizontal = horizontal;
        paddingVertical = vertical;
    }

    /** Whether the tabs share the whole width when they fit in it. */
    public void setTabsExpanded(boolean expanded) {
        tabsExpanded = expanded;
        // The weights are read in addTab, so they apply to tabs built afterwards; fill viewport
        // applies at once.
        setFillViewport(expanded);
    }

    /** Whether the selected tab is scrolled to the middle rather than just into view. */
    public void setSnapToCenter(boolean snapToCenter) {
        this.snapToCenter = snapToCenter;
    }

    /** Text sizes in pixels of the other tabs and of the selected one; 0 keeps the style's size. */
    public void setTextSizes(int normalSize, int selectSize) {
        normalTextSize = normalSize;
        selectTextSize = selectSize;
        updateTabs();
    }

    /** Sets the red point drawable of a tab; 0 removes it. */
    public void setRedPoint(int position, int resId) {
        // Recorded even when the tab does not exist yet, so addTab applies it when the row is
        // built.
        redPoints.put(position, resId);
        ImageView point = redPointView(position);
        if (point != null) {
            if (resId != 0) {
                point.setImageResource(resId);
            }
            // This also shows the point on the selected tab; the next updateTabs hides it again.
            point.setVisibility(resId != 0 ? VISIBLE : GONE);
        }
    }

    public void showTabRedPoint(int position) {
        ImageView point = redPointView(position);
        // Only a position with a recorded nonzero drawable can show its point again.
        if (point != null && redPoints.get(position) != 0) {
            point.setVisibility(VISIBLE);
        }
    }

    public void setSelectedTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        selectedIndex = position;
        updateTabs();
    }

    private ImageView redPointView(int position) {
        View tab = tabLayout.getChildAt(position);
        // Child 1 of each tab is the red point; a position with no tab gives null.
        return tab instanceof LinearLayout ? (ImageView) ((LinearLayout) tab).getChildAt(1) : null;
    }

    @Override
    public void notifyDataSetChanged() {
        PagerAdapter adapter = clearTabs();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // The old selection is kept while still in range, otherwise clamped to the last tab, or 0
        // for an empty row.
        if (selectedIndex >= count) {
            selectedIndex = Math.max(count - 1, 0);
        }
        updateTabs();
        requestLayout();
    }

    private void addTab(final int position, CharSequence title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        TextView text = new TextView(getContext());
        // A TextView built without a style reports the default text size, used as the fallback
        // when a configured size is 0.
        styleTextSize = text.getTextSize();
        text.setSingleLine();
        text.setText(title == null ? "" : title);
        tab.addView(text);
        ImageView point = new ImageView(getContext());
        int resId = redPoints.get(position);
        if (resId != 0) {
            point.setImageResource(resId);
        }
        point.setVisibility(resId != 0 ? VISIBLE : GONE);
        tab.addView(point);
        tab.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tabClickListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    tabClickListener.onTabTouch(position, v, event);
                }
                // Returning false lets the click listener still receive the tap.
                return false;
            }
        });
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager is set here, since tabs are only built from its adapter; the selection
                // update comes back through onPageSelected.
                viewPager.setCurrentItem(position);
            }
        });
        // Expanded tabs get zero width and equal weight so they split the row evenly.
        LinearLayout.LayoutParams lp = tabsExpanded
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabLayout.addView(tab, lp);
    }

    private void updateTabs() {
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout tab = (LinearLayout) tabLayout.getChildAt(i);
            boolean selected = i == selectedIndex;
            tab.setSelected(selected);
            TextView text = (TextView) tab.getChildAt(0);
            text.setSelected(selected);
            int size = selected ? selectTextSize : normalTextSize;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size > 0 ? size : styleTextSize);
            if (selected) {
                tab.getChildAt(1).setVisibility(GONE);
                scrollToTab(tab);
            }
        }
    }

    private void scrollToTab(final View tab) {
        // Posted so the tab's left and width are read after layout has placed it.
        post(new Runnable() {
            @Override
            public void run() {
                if (snapToCenter) {
                    // Centers the tab: viewport 400, tab left 500 and width 100 give scroll
                    // 500-150 = 350, showing the tab at 150-250.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                } else if (tab.getLeft() < getScrollX() || tab.getRight() > getScrollX() + getWidth()) {
                    // Otherwise only a tab lying partly outside the viewport scrolls, bringing its
                    // left edge to the viewport's left.
                    smoothScrollTo(tab.getLeft(), 0);
                }
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        updateTabs();
    }
}
