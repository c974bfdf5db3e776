/*
 * Pages a list of items whose views come from ViewHolder, and repeats the list endlessly once it
 * holds more than one item. Each page position maps to an item by modulo, and a page view is
 * matched to its holder through a view tag.
 */
package com.tencent.dslist;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.tencent.gamehelper.R;

public class SlidePageAdapter extends PagerAdapter {
    protected Context context;
    protected List<BaseListItem> items;

    public BaseListItem itemAt(int index) {
        if(index >= 0 && index < items.size()) {
            return items.get(index);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        int count = itemCount();
        if(count > 1) {
            // With one item the pager shows a single page; with two or more it reports
            // Integer.MAX_VALUE pages, so swiping never reaches an end.
            count = Integer.MAX_VALUE;
        }
        return count;
    }

    public int itemCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        if(null != o && null != view) {
            return (o.equals(view.getTag(R.id._slide_page_view_holder_tag_)));
        }
        return false;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = null;
        // Example: with 3 items, position 7 shows item 1. A null item leaves the page without a
        // view and returns null.
        final BaseListItem item = itemAt(position % itemCount());

        if(null != item) {
            holder = ViewHolder.obtain(context, null, container,
                    item.getLayoutType(), position, R.id._slide_page_view_holder_tag_);
            container.addView(holder.getRoot());
            item.bindView(holder, position, getCount(), false);
        }
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            // Only the first child tagged with this holder is removed.
            if(isViewFromObject(child, object)) {
                container.removeView(child);
                break;
            }
        }
    }
}
