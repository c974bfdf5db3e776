package com.tencent.gamehelper.feedback;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the item views a WheelView scrolled out of sight, to hand them back for new rows.
 */
public class WheelRecycler {

    private final WheelView wheel;
    private List<View> items;
    private List<View> emptyItems;

    public WheelRecycler(WheelView wheel) {
        this.wheel = wheel;
    }

    /**
     * Removes from the layout, and keeps, the views of items outside range; firstItem is the index
     * of the layout's first view. Returns the index of the new first view.
     */
    public int recycleItems(LinearLayout layout, int firstItem, ItemRange range) {
        int index = firstItem;
        for (int i = 0; i < layout.getChildCount(); ) {
            if (range == null || !range.contains(index)) {
                recycleView(layout.getChildAt(i), index);
                layout.removeViewAt(i);
                if (i == 0) {
                    firstItem++;
                }
            } else {
                i++;
            }
            index++;
        }
        return firstItem;
    }

    public View pollRecycledItem() {
        return poll(items);
    }

    public View pollEmptyItem() {
        return poll(emptyItems);
    }

    public void clearAll() {
        if (items != null) {
            items.clear();
        }
        if (emptyItems != null) {
            emptyItems.clear();
        }
    }

    private void recycleView(View view, int index) {
        int count = wheel.getAdapter() != null ? wheel.getAdapter().getItemsCount() : 0;
        if ((index < 0 || index >= count) && !wheel.isCyclic()) {
            emptyItems = add(view, emptyItems);
        } else {
            items = add(view, items);
        }
    }

    private static List<View> add(View view, List<View> cache) {
        if (cache == null) {
            cache = new LinkedList<>();
        }
        cache.add(view);
        return cache;
    }

    private static View poll(List<View> cache) {
        if (cache != null && cache.size() > 0) {
            return cache.remove(0);
        }
        return null;
    }
}
