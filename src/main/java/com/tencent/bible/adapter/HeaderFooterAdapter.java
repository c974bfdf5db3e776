/*
 * Wraps a list adapter so that a sorted run of fixed header views comes before its items and fixed
 * footer views come after them. Every position-based method splits positions the same way: indexes
 * below the header count address headers, the next wrappedAdapter.getCount() indexes go to the
 * wrapped adapter shifted down by the header count, and the rest address footers. Observers are
 * registered both on an internal observable and on the wrapped adapter, so change notices from
 * either side reach the list.
 */
package com.tencent.bible.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HeaderFooterAdapter<T extends ListAdapter> implements Filterable, WrapperListAdapter {
    private final T wrappedAdapter;
    private final DataSetObservable dataSetObservable = new DataSetObservable();
    private final boolean wrappedIsFilterable;
    ArrayList<FixedViewInfo> headers = new ArrayList<HeaderFooterAdapter<T>.FixedViewInfo>();
    ArrayList<FixedViewInfo> footers = new ArrayList<HeaderFooterAdapter<T>.FixedViewInfo>();
    boolean headersEnabled;
    private boolean showHeaderFooter = true;
    /**
     * Orders by ascending position using comparisons rather than subtraction, so extreme int
     * values cannot overflow; ties return 0, and because Collections.sort is stable, equal
     * positions keep insertion order.
     */
    private Comparator<FixedViewInfo> headerComparator = new Comparator<FixedViewInfo>() {
        @Override
        public int compare(FixedViewInfo fixedViewInfo, FixedViewInfo fixedViewInfo2) {
            return comparePosition(fixedViewInfo, fixedViewInfo2);
        }

        public int comparePosition(FixedViewInfo fixedViewInfo, FixedViewInfo fixedViewInfo2) {
            return fixedViewInfo.position > fixedViewInfo2.position ? 1 : (fixedViewInfo.position < fixedViewInfo2.position ? -1 : 0);
        }
    };

    public HeaderFooterAdapter(T adapter) {
        wrappedAdapter = adapter;
        wrappedIsFilterable = adapter instanceof Filterable;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    @Override
    public boolean isEmpty() {
        boolean empty = true;
        if (wrappedAdapter == null || wrappedAdapter.isEmpty()) {
            empty = true;
        } else {
            empty = false;
        }

        // Example: an empty wrapped adapter with one header gives false while showing, and true
        // once setShowHeaderFooter(false) is called.
        if (showHeaderFooter) {
            empty = empty && (getHeaderCount() + getFooterCount() == 0);
        }

        return empty;
    }

    /**
     * Appends to the headers list, not footers, then re-sorts by position and notifies; adding A
     * at 0, B at 5 and C at 0 yields A, C, B, since ties stay in insertion order.
     */
    public void addFixedView(View view, Object data, boolean enabled, boolean selectable, int position) {
        FixedViewInfo info = new FixedViewInfo();
        info.view = view;
        info.data = data;
        info.enabled = enabled;
        info.selectable = selectable;
        info.position = position;
        headers.add(info);
        Collections.sort(headers, headerComparator);
        notifyDataChanged();
    }

    public void addHeaderView(View view) {
        // Position 0 keeps all addHeaderView headers in call order, ahead of any header added with
        // a positive position.
        addFixedView(view, null, true, true, 0);
    }

    public void notifyDataChanged() {
        // A wrapped BaseAdapter's own notice reaches the same observers, since
        // registerDataSetObserver registers them there too; otherwise the internal observable is
        // used.
        if (wrappedAdapter != null && wrappedAdapter instanceof BaseAdapter) {
            ((BaseAdapter)wrappedAdapter).notifyDataSetChanged();
            return;
        }
        dataSetObservable.notifyChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        // With data, the total is headers + wrapped count + footers regardless of
        // showHeaderFooter, e.g. 2 headers and 5 items give 7.
        if (wrappedAdapter == null || wrappedAdapter.isEmpty()) {
            count = 0;
        } else {
            count = getFooterCount() + getHeaderCount() + wrappedAdapter.getCount();
        }

        // With no data, fixed views count only while showing: 2 headers give 2 when shown and 0
        // when hidden.
        if (showHeaderFooter && (wrappedAdapter == null || wrappedAdapter.isEmpty())) {
            count = getHeaderCount() + getFooterCount();
        }

        return count;
    }



    @Override
    public boolean areAllItemsEnabled() {
        // True with no wrapped adapter; otherwise both headersEnabled and the wrapped adapter's
        // own answer must be true, and the per-view enabled flags are not consulted here.
        return (wrappedAdapter == null) || (headersEnabled && wrappedAdapter.areAllItemsEnabled());
    }

    @Override
    public boolean isEnabled(int position) {
        int headerCount = getHeaderCount();
        boolean enabled = false;
        if (position < headerCount) {
            enabled = headers.get(position).enabled;
        } else {
            // Example with 2 headers and 5 wrapped items: position 8 becomes 6 here, misses the
            // wrapped range, and reads footer index 6 - 5 = 1; a position past the last footer
            // makes footers.get throw IndexOutOfBoundsException.
            position -= headerCount;
            int adjustedCount = 0;
            if (wrappedAdapter != null) {
                adjustedCount = wrappedAdapter.getCount();
                if (position < adjustedCount) {
                    return wrappedAdapter.isEnabled(position);
                }
            }
            enabled = footers.get(position - adjustedCount).enabled;
        }
        return enabled;
    }


    @Override
    public Object getItem(int position) {
        int headerCount = getHeaderCount();
        Object item = null;
        if (position < headerCount) {
            item = headers.get(position).data;
        } else {
            position -= headerCount;
            int adjustedCount = 0;
            if (wrappedAdapter != null) {
                adjustedCount = wrappedAdapter.getCount();
                if (position < adjustedCount) {
                    return wrappedAdapter.getItem(position);
                }
            }
            item = footers.get(position - adjustedCount).data;
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        int headerCount = getHeaderCount();
        if (wrappedAdapter != null && position >= headerCount) {
            int adjPosition = position - headerCount;
            int adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.getItemId(adjPosition);
            }
        }

        return -1;
    }

    @Override
    public boolean hasStableIds() {
        return (wrappedAdapter != null) ? wrappedAdapter.hasStableIds() : false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int headerCount = getHeaderCount();
        View view = null;
        if (position < headerCount) {
            // Fixed views are returned as stored and convertView is ignored, so the same View
            // instance is shown each time for that header.
            view = headers.get(position).view;
        } else {
            position -= headerCount;
            int adjustedCount = 0;
            if (wrappedAdapter != null) {
                adjustedCount = wrappedAdapter.getCount();
                if (position < adjustedCount) {
                    return wrappedAdapter.getView(position, convertView, parent);
                }
            }

            view = footers.get(position - adjustedCount).view;
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        if (wrappedAdapter != null && position >= headerCount) {
            int adjPosition = position - headerCount;
            int adapterCount = wrappedAdapter.getCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.getItemViewType(adjPosition);
            }
        }

        FixedViewInfo info = null;
        if (position < headerCount) {
            info = headers.get(position);
        } else {
            int footerPosition = position - headerCount - (wrappedAdapter == null ? 0 : wrappedAdapter.getCount());
            if (footerPosition >= 0 && footerPosition < getFooterCount()) {
                info = footers.get(footerPosition);
            }
        }
        // Non-selectable fixed views report ITEM_VIEW_TYPE_IGNORE, which tells the list not to
        // recycle them; selectable ones, and positions matching no fixed view, report
        // ITEM_VIEW_TYPE_HEADER_OR_FOOTER.
        if (info != null && !info.selectable) {
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        } else {
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }
    }

    @Override
    public int getViewTypeCount() {
        return (wrappedAdapter != null) ? wrappedAdapter.getViewTypeCount() : 1;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
        if (wrappedAdapter != null) {
            wrappedAdapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public Filter getFilter() {
        // Filterability is decided once in the constructor; without a Filterable wrapped adapter
        // this returns null.
        return wrappedIsFilterable ? ((Filterable)wrappedAdapter).getFilter() : null;
    }

    @Override
    public T getWrappedAdapter() {
        return wrappedAdapter;
    }

    public void setShowHeaderFooter(boolean isShowHeaderFooter) {
        // Only stores the flag; getCount and isEmpty change at once, but no observer is notified,
        // so the list sees the change only after a later notification.
        this.showHeaderFooter = isShowHeaderFooter;
    }

    @Override
    public String toString() {
        return "HeaderAdapter{" +
                "mAdapter=" + wrappedAdapter +
                '}';
    }

    /**
     * position is only a sort key for the headers list; data feeds getItem, enabled feeds
     * isEnabled, and selectable picks the view type in getItemViewType.
     */
    private class FixedViewInfo {
        public Object data;
        public int position;
        public View view;
        public boolean enabled;
        public boolean selectable;
    }
}
