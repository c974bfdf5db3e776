/*
 * Keeps a row of tabs in step with a ViewPager. setViewPager makes two objects: a page listener,
 * which selects the tab for each selected page and forwards events to the optional external
 * listener, and an adapter observer, which rebuilds the tabs. attachToPager and detachFromPager
 * add and remove both, and attaching to or detaching from the window repeats that.
 * notifyDataSetChanged recreates every tab from the adapter. selectTab moves the pager only while
 * the inherited userClicked flag is set.
 */
package com.tencent.wegame.common.pageindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wegame.common.pageindicator.tabindicator.TabIndicatorLayout;

/**
 * Tabs for a ViewPager: one tab per page, titled with the page title, following the pager (and its
 * adapter's changes) and switching it when tapped. Each tab is the tab layout (a TextView, or a layout whose first
 * TextView takes the title); without a tab layout it is a plain TextView.
 */
public class StandOutTabPageIndicator extends TabIndicatorLayout {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager.OnPageChangeListener pagerListener;
    private DataSetObserver adapterObserver;
    /**
     * The adapter the observer was registered on, kept so the observer is unregistered from that
     * same adapter even after the pager's adapter is swapped.
     */
    private PagerAdapter observedAdapter;

    public StandOutTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTabLayoutId() {
        return tabLayoutRes;
    }

    /**
     * Read on each event, so it can be set or replaced before or after setViewPager. A null value
     * stops the forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks from the previous pager and adapter first, so the old pager no longer drives
        // these tabs.
        detachFromPager();
        viewPager = pager;
        // Each call makes a new listener and observer. The previous ones were already removed
        // above.
        pagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        adapterObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };
        attachToPager();
        // Builds the tabs right away instead of waiting for the adapter to report a change.
        notifyDataSetChanged();
    }

    private void attachToPager() {
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(pagerListener);
        // Only the adapter present now is watched. If the pager gets a new adapter later, the tabs
        // follow it only after setViewPager, notifyDataSetChanged or a reattach.
        observedAdapter = viewPager.getAdapter();
        if (observedAdapter != null) { // the tabs follow the adapter's changes (its titles and count)
            observedAdapter.registerDataSetObserver(adapterObserver);
        }
    }

    private void detachFromPager() {
        if (viewPager != null && pagerListener != null) {
            viewPager.removeOnPageChangeListener(pagerListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Detaching first avoids registering the observer twice, which DataSetObservable
            // rejects with an exception. It also avoids adding the page listener a second time.
            detachFromPager();
            attachToPager();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unhooks so a detached indicator gets no pager or adapter callbacks. viewPager is kept so
        // onAttachedToWindow can hook up again.
        detachFromPager();
        super.onDetachedFromWindow();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        tabViews.clear();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no pager or no adapter, count is 0 and the tab row is left empty.
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            View tab = getTabLayoutId() != 0
                    ? LayoutInflater.from(getContext()).inflate(getTabLayoutId(), tabContainer, false)
                    : new TextView(getContext());
            TextView titleView = findTextView(tab);
            if (titleView != null) {
                titleView.setText(title == null ? EMPTY_TEXT : title);
            }
            // The tag holds the page index for tabClickHandler.
            tab.setTag(i);
            tab.setOnClickListener(tabClickHandler);
            // Width 0 with weight 1 splits the row equally; for example, four tabs each take a
            // quarter.
            tabContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        if (count > 0) {
            // Marks the pager's current page among the newly built tabs.
            selectTab(viewPager.getCurrentItem());
        }
    }

    @Override
    public void selectTab(int index, boolean isScroll) {
        super.selectTab(index, isScroll);
        // The flag is cleared before setCurrentItem, so any call back into this method during that
        // call finds it off and doesn't set the item again.
        if (userClicked && viewPager != null) {
            userClicked = false;
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Searches depth-first in child order. For a tab of [ImageView, LinearLayout[TextView A],
     * TextView B] it returns A. It returns null when there is no TextView, and the tab then gets
     * no title.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
