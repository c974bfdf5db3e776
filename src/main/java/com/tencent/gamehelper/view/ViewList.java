/*
 * Rebuilds its rows from the adapter whenever the adapter reports a change, walking positions in
 * order and reusing the child at each index. shownItems records, index by index, the item each
 * child was last bound to. After each pass, both the children and shownItems are trimmed to the
 * adapter's count. setAdapter unregisters from the previous adapter, so only the current one
 * triggers refreshes.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout showing every item of an adapter (no scrolling, no recycling beyond its own
 * rows). A row whose item matches the one it showed before (ItemFilter) is kept as it is.
 */
public class ViewList extends LinearLayout {

    public interface ItemFilter {
        /** Whether this item shows the same as o, so its row needs no new binding. */
        boolean matches(Object o);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private BaseAdapter adapter;
    private OnItemClickListener itemClickListener;
    /**
     * Index i holds the item that child i was last bound to; it is kept the same length as the
     * child list.
     */
    private final List<Object> shownItems = new ArrayList<>();

    /**
     * A change and an invalidation both lead to the same full pass.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            refreshViews();
        }
    };

    public ViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Old rows are dropped before the first refresh, so the new adapter's getView gets no
        // convertView to reuse.
        removeAllViews();
        shownItems.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            refreshViews();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void refreshViews() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            View old = i < getChildCount() ? getChildAt(i) : null;
            Object oldItem = i < shownItems.size() ? shownItems.get(i) : null;
            // The match is asked of the old item, and only when it implements ItemFilter. A
            // matching row keeps its view and click listener; only the record is updated to the
            // new item.
            if (old != null && oldItem instanceof ItemFilter && ((ItemFilter) oldItem).matches(item)) {
                shownItems.set(i, item);
                continue;
            }
            // The old child is offered as convertView; the adapter may rebind it or return a new
            // view.
            View view = adapter.getView(i, old, this);
            if (view != old) {
                if (old != null) {
                    // A new view replaces the old one at the same index, so child order stays
                    // equal to adapter position.
                    removeViewAt(i);
                }
                addView(view, i);
            }
            final int position = i;
            // The listener is set on each bind, capturing position i, and reports the registered
            // listener at click time.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
            if (i < shownItems.size()) {
                shownItems.set(i, item);
            } else {
                shownItems.add(item);
            }
        }
        // Removes surplus rows from the end; for example, 5 children and count 3 removes indices 4
        // and then 3.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (shownItems.size() > count) {
            shownItems.remove(shownItems.size() - 1);
        }
    }
}
