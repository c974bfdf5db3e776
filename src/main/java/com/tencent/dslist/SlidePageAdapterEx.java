/*
 * Pages a copied list of items, optionally in a loop, and reuses page views by view type. Each
 * view type has its own queue: destroyItem pushes a removed view onto the queue named by its type
 * tag, and instantiateItem polls that queue before asking ViewHolder for a holder. Page views
 * carry three tags, for the holder, the view type and the pager position, and isViewFromObject
 * matches views by the holder tag.
 */
package com.tencent.dslist;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import com.tencent.gamehelper.R;

public class SlidePageAdapterEx<T extends ListItem> extends PagerAdapter {

    private final static int slidePageTagKey = R.id._slide_page_view_holder_tag_;
    private final static int itemViewTypeTagKey = R.id._item_view_type_tag_;
    private final static int itemPositionTagKey = R.id._item_position_tag_;

    private final Context context;
    private final List<T> items;
    private final boolean circular;
    /**
     * There is one queue per view type from 0 to viewTypeCount - 1; views of types outside that
     * range are never recycled.
     */
    private final List<Queue<View>> recycledViews;

    public SlidePageAdapterEx(Context context, List<T> items, int viewTypeCount, boolean circular) {
        this.context = context;

        this.items = new ArrayList<>();
        // The list is copied, so later changes to the caller's list show only after setItems.
        if(null != items) this.items.addAll(items);

        this.recycledViews = new ArrayList<>();
        this.recycledViews.clear();
        for (int i = 0; i < viewTypeCount; i++) {
            this.recycledViews.add(new LinkedList<View>());
        }

        this.circular = circular;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        if(null != items) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    private T itemAt(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        } else {
            return null;
        }
    }

    public T getItem(int pos) {
        return itemAt(wrapPosition(pos));
    }

    @Override
    public int getCount() {
        int count = 0;
        if(!circular) {
            count = itemCount();
        } else {
            int itemCount = itemCount();
            if(itemCount > 0) {
                // Rounds Integer.MAX_VALUE down to a multiple of the item count so positions wrap
                // evenly: 3 items give 3 * 715827882 = 2147483646 pages. An empty list gives 0.
                count =  itemCount * (Integer.MAX_VALUE / itemCount);
            }
        }
        return count;
    }

    public int viewTypeCount() {
        return 0;
    }

    public int itemCount() {
        return items.size();
    }

    /**
     * Returns -1 for an empty list, which itemAt turns into null; otherwise returns pos modulo the
     * item count, so with 3 items position 5 maps to 2.
     */
    public int wrapPosition(int pos) {
        int index = -1;
        int itemCount = itemCount();
        if (itemCount > 0) {
            index = pos % itemCount;
        }
        return index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int index = wrapPosition(position);
        final T item = itemAt(index);
        ViewHolder holder = null;
        if (null != item) {
            View recycled = obtainRecycledView(item);
            holder = ViewHolder.obtain(context, recycled, container,
                    item.getLayoutType(), position, slidePageTagKey);
            if(null == holder) {
                // Without a holder, the polled view goes back to its queue and the page gets no
                // view.
                recycleView(recycled);
            } else {
                // bindView receives the wrapped index, and true when a recycled view was reused.
                item.bindView(holder, index, itemCount(), (recycled != null));
                View v = holder.getRoot();
                // This type tag lets recycleView find the right queue once the page is destroyed.
                v.setTag(itemViewTypeTagKey, item.getViewType());
                v.setTag(itemPositionTagKey, position);
                container.addView(v);
            }
        }
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (isViewFromObject(child, object)) {
                container.removeView(child);
                recycleView(child);
                break;
            }
        }
    }

    private View obtainRecycledView(T item) {
        View view = null;
        if (null != item) {
            final int viewType = item.getViewType();
            if (hasRecycledQueue(viewType)) {
                view = recycledViews.get(viewType).poll();
            }
        }
        return view;
    }

    private boolean hasRecycledQueue(int viewType) {
        return (viewType >= 0 && viewType < recycledViews.size());
    }

    private void recycleView(View view) {
        if (null != view) {
            // Views without an Integer type tag are dropped instead of queued.
            final Object tag = view.getTag(itemViewTypeTagKey);
            if (tag instanceof Integer) {
                int viewType = (int) tag;
                if (hasRecycledQueue(viewType)) {
                    recycledViews.get(viewType).offer(view);
                }
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        if(null != o && null != view) {
            return (o.equals(view.getTag(slidePageTagKey)));
        }
        return false;
    }
}
