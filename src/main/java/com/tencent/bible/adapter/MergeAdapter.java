/*
 * Concatenates child adapters into one list in the order held by adapters: a position is resolved
 * by walking the children and subtracting each child's count until it falls inside one. A shared
 * observer on every child turns any child change into this adapter's own notifyDataSetChanged,
 * which runs on the main thread. View types are kept apart by offsetting each child's types by the
 * type counts of the children before it.
 */
package com.tencent.bible.adapter;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.tencent.bible.utils.log.LogUtils;

import java.util.ArrayList;

public class MergeAdapter extends BaseAdapter {

    private final ArrayList<Adapter> adapters = new ArrayList<Adapter>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetChanged();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        addAdapterAt(adapter, adapters.size());
    }

    public void addAdapterAt(ListAdapter adapter, int position) {
        // Null and already-present adapters (compared by equals) are ignored; a negative position
        // appends, while one above the current size makes ArrayList.add throw.
        if (adapter != null && !adapters.contains(adapter)) {
            if (position >= 0) {
                adapters.add(position, adapter);
            } else {
                adapters.add(adapter);
            }
            registerAdapterObserver(adapter);
            notifyDataSetChanged();
        }
    }

    protected void registerAdapterObserver(ListAdapter adapter) {
        adapter.registerDataSetObserver(dataSetObserver);
    }

    private void superNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Child observers may fire on any thread; off the main thread the notice is posted to the
        // main looper.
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
    public Object getItem(int position) {
        int size = adapters.size();
        Object item = null;
        for (int i = 0; i < size; i++) {
            Adapter adapter = adapters.get(i);
            int count = adapter.getCount();
            // Example with child counts 3 and 4: position 5 fails the first child, becomes 2, and
            // returns the second child's item 2; positions past the total fall out of the loop,
            // log, and return null.
            if (position < count) {
                item = adapter.getItem(position);
                if (item == null) {
                    LogUtils.w("MergeAdapter", "adapter(" + adapter + ") has return a null item at position:" + position + ".");
                }
                return item;
            } else {
                position = Math.max(position - count, 0);
            }
        }
        LogUtils.w("MergeAdapter", "not found target adapter to invoke getItem.");
        return item;
    }


    @Override
    public int getCount() {
        return countItems(adapters);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = adapters.size();
        View view = null;
        for (int i = 0; i < size; i++) {
            Adapter adapter = adapters.get(i);
            int count = adapter.getCount();
            if (position < count) {
                view = adapter.getView(position, convertView, parent);
                if (view == null) {
                    LogUtils.w("MergeAdapter", "adapter(" + adapter + ") has return a null view at position:" + position + ".");
                }
                return view;
            } else {
                position = Math.max(position - count, 0);
            }
        }
        LogUtils.w("MergeAdapter", "not found target adapter to invoke getView.");
        return view;
    }

    /**
     * Ids are just merged positions, which is why hasStableIds reports false.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static int countItems(ArrayList<Adapter> adapters) {
        int size = adapters.size();
        int itemCount = 0;
        for (int i = 0; i < size; i++) {
            itemCount += adapters.get(i).getCount();
        }
        return itemCount;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list ask isEnabled for each position instead of assuming all are
        // enabled.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        int size = adapters.size();
        int viewType = -1;
        int viewTypeCountSum = 0;
        Adapter adapter;
        int count;
        for (int i = 0; i < size; i++) {
            adapter = adapters.get(i);
            count = adapter.getCount();
            // Example: if the first child has 2 view types and the second returns type 1, the
            // merged type is 1 + 2 = 3; negative child types pass through unshifted, and a
            // position past the end returns -1.
            if (position < count) {
                viewType = adapter.getItemViewType(position);
                if (viewType >= 0) {
                    viewType += viewTypeCountSum;
                }
                break;
            } else {
                position = Math.max(position - count, 0);
            }
            // Only children skipped over add to the offset, matching the running total
            // countViewTypes builds, so merged types stay below getViewTypeCount.
            viewTypeCountSum += adapter.getViewTypeCount();
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // An empty merge sums to 0 view types, which is raised to 1.
        return Math.max(countViewTypes(adapters), 1);
    }

    @Override
    public boolean isEnabled(int position) {
        int size = adapters.size();
        boolean enabled = false;
        for (int i = 0; i < size; i++) {
            // The cast holds because addAdapterAt accepts only ListAdapter instances; positions
            // past the end return false.
            ListAdapter adapter = (ListAdapter) adapters.get(i);
            int count = adapter.getCount();
            if (position < count) {
                enabled = adapter.isEnabled(position);
                break;
            } else {
                position = Math.max(position - count, 0);
            }
        }
        return enabled;
    }

    public static int countViewTypes(ArrayList<Adapter> adapters) {
        int size = adapters.size();
        int viewTypeCount = 0;

        for (int i = 0; i < size; i++) {
            viewTypeCount += adapters.get(i).getViewTypeCount();
        }

        return viewTypeCount;
    }
}
