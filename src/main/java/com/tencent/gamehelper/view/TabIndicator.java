/*
 * Keeps one inflated tab per item and a single selected index, and repaints every tab through the
 * renderer whenever that index changes. A tab click goes to the bound pager when there is one; the
 * pager then calls onPageSelected, which selects the tab. Without a pager, the click selects the
 * tab directly. Call setItemLayout before setItems, because setItems inflates from the stored
 * layout id and select paints nothing while no renderer is set.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs, one per item, each inflated from an item layout and drawn by a
 * TabItemRenderer; it follows and drives a ViewPager.
 */
public class TabIndicator<T> extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface TabItemRenderer {
        void render(View v, int index, Object item, boolean selected);
    }

    /**
     * This view owns its own copy of the caller's list, so later changes to that list show only
     * after another setItems.
     */
    private final List<T> items = new ArrayList<>();
    private int itemLayout;
    private TabItemRenderer renderer;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Index last passed to select; it survives setItems and is clamped there.
     */
    private int selected;

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItemLayout(int layoutId, TabItemRenderer renderer) {
        this.itemLayout = layoutId;
        this.renderer = renderer;
    }

    /** Told of the pager's page changes after the tabs have followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // The tab is inflated with this row as parent, so its layout attributes resolve, but
            // it is not attached; addView below adds it with equal weight.
            View tab = LayoutInflater.from(getContext()).inflate(itemLayout, this, false);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    } else {
                        select(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the row's width equally among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the old selection while it is still in range. For example, selected 4 with 3 new
        // items gives min(4, 2) = 2; with no items it gives 0, and select paints nothing because
        // there are no children.
        select(Math.min(selected, Math.max(items.size() - 1, 0)));
    }

    public void setViewPager(ViewPager pager) {
        // Stops listening to the previous pager, so only the current pager moves the tabs; pager
        // itself must not be null.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // Adopts whatever page the pager already shows.
        select(pager.getCurrentItem());
    }

    private void select(int index) {
        selected = index;
        if (renderer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Repaints every tab, not only the old and new selection, telling the renderer which
            // tab is now selected.
            renderer.render(getChildAt(i), i, i < items.size() ? items.get(i) : null, i == selected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the tabs before forwarding the event.
        select(position);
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
}
