/*
 * Abstract BaseAdapter holding a private copy of a list and applying every item swap and change
 * notice on the main thread; subclasses still supply getView.
 */
package com.tencent.bible.adapter;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataAdapter<T> extends BaseAdapter {
    private List<T> items;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean isEnabled(int position) {
        // Positions at or past the end, or any position while there is no list, are disabled
        // rather than throwing.
        if (items == null || position >= items.size()) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    public void setItems(List<T> items) {
        final List<T> newItems;
        if (items != null) {
            // Copying means later edits to the caller's list do not show until setItems is called
            // again.
            newItems = new ArrayList<>(items);
        } else {
            newItems = null;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.items = newItems;
            superNotifyDataSetChanged();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ListDataAdapter.this.items = newItems;
                    superNotifyDataSetChanged();
                }
            });
        }
    }

    private void superNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            superNotifyDataSetChanged();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    superNotifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Null for positions past the end; a negative position still reaches items.get and throws
        // IndexOutOfBoundsException.
        return items == null || items.size() <= position ? null : items.get(position);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }
}
