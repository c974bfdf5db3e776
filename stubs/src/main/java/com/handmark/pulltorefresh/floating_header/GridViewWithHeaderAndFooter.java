// Stand-in for GridViewWithHeaderAndFooter as copied into the modified Android-PullToRefresh copy.
package com.handmark.pulltorefresh.floating_header;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** A GridView whose header and footer views span the whole width. */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /** each header's or footer's full-width row, made once: the view stays in the same row while it is added */
    private final Map<View, FullWidthLayout> rows = new IdentityHashMap<>();
    private final List<AbsListView.OnScrollListener> extraScrollListeners = new ArrayList<>();
    private AbsListView.OnScrollListener scrollListener;
    private ListAdapter innerAdapter;
    private HeaderFooterAdapter wrapper;
    private int numColumns = AUTO_FIT;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
        init();
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
                for (AbsListView.OnScrollListener listener : extraScrollListeners) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                for (AbsListView.OnScrollListener listener : extraScrollListeners) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    /** Adds a scroll listener that setOnScrollListener does not replace. */
    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        extraScrollListeners.add(listener);
    }

    /** Adds a header view spanning all columns. */
    public void addHeaderView(View v) {
        headers.add(v);
        notifyWrapper();
    }

    /** Adds a footer view spanning all columns. */
    public void addFooterView(View v) {
        footers.add(v);
        notifyWrapper();
    }

    /** Removes a footer view; true if it was there. */
    public boolean removeFooterView(View v) {
        boolean removed = footers.remove(v);
        notifyWrapper();
        return removed;
    }

    private void notifyWrapper() {
        if (wrapper != null) {
            wrapper.notifyChanged();
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
        notifyWrapper();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        innerAdapter = adapter;
        wrapper = new HeaderFooterAdapter();
        super.setAdapter(wrapper);
    }

    @Override
    public ListAdapter getAdapter() {
        return wrapper;
    }

    /** The listener gets the item's position within the adapter set (the header cells not counted), which the app's listeners take as the item index. */
    @Override
    public void setOnItemClickListener(OnItemClickListener l) {
        super.setOnItemClickListener(l == null ? null : (parent, view, position, id) -> l.onItemClick(parent, view, position - headers.size() * columns(), id));
    }

    /** The same for long taps. */
    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        super.setOnItemLongClickListener(l == null ? null : (parent, view, position, id) -> l.onItemLongClick(parent, view, position - headers.size() * columns(), id));
    }

    private int columns() {
        int columns = numColumns != AUTO_FIT ? numColumns : getNumColumns();
        return Math.max(1, columns);
    }

    /** A full-width row: it lays its one child out over the whole grid width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - getPaddingOfGrid();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int gridLeft = GridViewWithHeaderAndFooter.this.getPaddingLeft() + getPaddingLeft();
            if (gridLeft != left) {
                offsetLeftAndRight(gridLeft - left);
            }
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    private int getPaddingOfGrid() {
        return getPaddingLeft() + getPaddingRight();
    }

    /**
     * Lists each header as a row of the column count (the view, then blank cells of its height), then the
     * items, blank cells to fill their last row, then the footers the same way.
     */
    private class HeaderFooterAdapter extends android.widget.BaseAdapter implements WrapperListAdapter {

        private final DataSetObserver innerObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderFooterAdapter() {
            if (innerAdapter != null) {
                innerAdapter.registerDataSetObserver(innerObserver);
            }
        }

        void notifyChanged() {
            notifyDataSetChanged();
        }

        private int innerCount() {
            return innerAdapter == null ? 0 : innerAdapter.getCount();
        }

        private int innerPadded() {
            int columns = columns();
            return (innerCount() + columns - 1) / columns * columns;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return innerAdapter;
        }

        @Override
        public int getCount() {
            int columns = columns();
            return headers.size() * columns + innerPadded() + footers.size() * columns;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int inner = position - headers.size() * columns();
            return inner >= 0 && inner < innerCount() && innerAdapter.isEnabled(inner);
        }

        @Override
        public Object getItem(int position) {
            int inner = position - headers.size() * columns();
            return inner >= 0 && inner < innerCount() ? innerAdapter.getItem(inner) : null;
        }

        @Override
        public long getItemId(int position) {
            int inner = position - headers.size() * columns();
            return inner >= 0 && inner < innerCount() ? innerAdapter.getItemId(inner) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return innerAdapter != null && innerAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return (innerAdapter == null ? 1 : innerAdapter.getViewTypeCount()) + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int columns = columns();
            int inner = position - headers.size() * columns;
            if (inner >= 0 && inner < innerCount()) {
                return innerAdapter.getItemViewType(inner);
            }
            int base = innerAdapter == null ? 1 : innerAdapter.getViewTypeCount();
            if (inner < 0 || inner >= innerPadded()) {
                return position % columns == 0 ? IGNORE_ITEM_VIEW_TYPE : base + 1;
            }
            return base;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int columns = columns();
            int headerCells = headers.size() * columns;
            int inner = position - headerCells;
            if (inner >= 0 && inner < innerCount()) {
                return innerAdapter.getView(inner, convertView, parent);
            }
            View fixed = null;
            if (inner < 0) {
                fixed = headers.get(position / columns);
            } else if (inner >= innerPadded()) {
                fixed = footers.get((inner - innerPadded()) / columns);
            }
            if (fixed == null) {
                View blank = convertView != null ? convertView : new View(parent.getContext());
                blank.setVisibility(View.INVISIBLE);
                blank.setMinimumHeight(0);
                return blank;
            }
            if (position % columns == 0) {
                FullWidthLayout row = rows.get(fixed);
                if (row == null) {
                    row = new FullWidthLayout(parent.getContext());
                    rows.put(fixed, row);
                }
                if (fixed.getParent() != row) {
                    if (fixed.getParent() instanceof ViewGroup) {
                        ((ViewGroup) fixed.getParent()).removeView(fixed);
                    }
                    row.addView(fixed);
                }
                return row;
            }
            View placeholder = convertView != null ? convertView : new View(parent.getContext());
            placeholder.setVisibility(View.INVISIBLE);
            placeholder.setMinimumHeight(fixed.getHeight());
            return placeholder;
        }
    }
}
