/*
 * Shows a SectionHeaderAdapter in a GridView through a second adapter that turns sections into
 * grid cells. SectionLayoutAdapter maps each cell position to its section, header, item or empty
 * filler, and the grid view reuses that mapping to turn click positions into item positions and to
 * pick the header it pins while drawing. The mapping depends on the shared column count, so any
 * change to it, by setNumColumns or by a measure pass, re-notifies the layout adapter.
 */
package com.tencent.component.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid whose items are grouped in sections, each opened by a header row as wide as the grid.
 */
public class SectionGridView {

    /**
     * The items of all sections in order; section s holds getSectionItemCount(s) of them.
     */
    public interface SectionHeaderAdapter extends ListAdapter {
        int getSectionCount();

        /**
         * Counts are added in section order to find item positions: with counts 2 and 3, section 1
         * holds items 2 to 4.
         */
        int getSectionItemCount(int section);

        /**
         * Called with a recycled view or null, both for header cells and for the pinned header.
         */
        View getSectionHeaderView(int section, View convertView, ViewGroup parent);
    }

    /**
     * Grid for a SectionHeaderAdapter. Positions given to the item click listener are item
     * positions of that adapter. With sticky headers the header of the top section stays pinned
     * until the next header pushes it away.
     */
    public static class StickyGridHeadersGridView extends GridView {
        private SectionHeaderAdapter sectionAdapter;
        private SectionLayoutAdapter layoutAdapter;
        private boolean headersSticky = true;
        /**
         * Kept at least 1, as rowsOf divides by it.
         */
        private int columns = 1;
        private View stickyHeader;

        public StickyGridHeadersGridView(Context context) {
            super(context);
        }

        public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setHeadersSticky(boolean sticky) {
            headersSticky = sticky;
            invalidate();
        }

        @Override
        public void setNumColumns(int numColumns) {
            super.setNumColumns(numColumns);
            // Auto-fit (-1) becomes 1 here until onMeasure reads the real count.
            columns = Math.max(1, numColumns);
            if (layoutAdapter != null) {
                layoutAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            // Done before sectionAdapter is overwritten, while it still names the adapter the
            // observer was registered on.
            if (layoutAdapter != null) {
                sectionAdapter.unregisterDataSetObserver(layoutAdapter.observer);
            }
            // Any other adapter type fails this cast; null clears the grid. The layout adapter is
            // built after this line because its constructor registers on sectionAdapter.
            sectionAdapter = (SectionHeaderAdapter) adapter;
            layoutAdapter = sectionAdapter == null ? null : new SectionLayoutAdapter();
            super.setAdapter(layoutAdapter);
        }

        @Override
        public void setOnItemClickListener(final OnItemClickListener listener) {
            // The caller gets the item position and the wrapped adapter's id; header and filler
            // cells map to -1 and are dropped.
            super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int item = layoutAdapter.itemPosition(position);
                    if (item >= 0) {
                        listener.onItemClick(parent, view, item, sectionAdapter.getItemId(item));
                    }
                }
            });
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int count = Math.max(1, getNumColumns());
            // A new count moves every cell: a section of 4 items takes 9 cells at 3 columns but 6
            // at 2.
            if (count != columns) {
                columns = count;
                if (layoutAdapter != null) {
                    layoutAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Drawn after the children so the pinned header covers the first row.
            super.dispatchDraw(canvas);
            if (!headersSticky || layoutAdapter == null || getChildCount() == 0) {
                return;
            }
            // The pinned section owns the first visible cell, whatever kind of cell it is.
            int section = layoutAdapter.sectionOf(getFirstVisiblePosition());
            if (section < 0) {
                return;
            }
            stickyHeader = sectionAdapter.getSectionHeaderView(section, stickyHeader, this);
            // Measured at the grid's full width with unlimited height.
            stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            stickyHeader.layout(0, 0, getWidth(), stickyHeader.getMeasuredHeight());
            // The first visible header of a later section whose top lies inside the pinned header
            // pushes it up: with height 40 and that top at 25, top becomes -15.
            int top = 0;
            for (int i = 0; i < getChildCount(); i++) {
                int position = getFirstVisiblePosition() + i;
                View child = getChildAt(i);
                if (layoutAdapter.isHeader(position) && layoutAdapter.sectionOf(position) != section
                        && child.getTop() < stickyHeader.getMeasuredHeight()) {
                    top = child.getTop() - stickyHeader.getMeasuredHeight();
                    break;
                }
            }
            canvas.save();
            canvas.translate(0, top);
            stickyHeader.draw(canvas);
            canvas.restore();
        }

        /**
         * Lays each section out as one header row (the header in the first cell, measured to the
         * grid's width, then empty cells) followed by its items, padded with empty cells to a
         * full row.
         */
        private class SectionLayoutAdapter extends BaseAdapter {
            /**
             * Wrapped item types are shifted past header and filler so the grid never recycles one
             * kind of cell as another.
             */
            private static final int TYPE_HEADER = 0;
            private static final int TYPE_FILLER = 1;
            private static final int TYPE_ITEM_BASE = 2;

            DataSetObserver observer;

            SectionLayoutAdapter() {
                // Forwards the section adapter's changes, since every cell position derives from
                // its counts.
                sectionAdapter.registerDataSetObserver(observer = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }

            private int rowsOf(int items) {
                // Ceiling division: 4 items in 3 columns need 2 rows, 0 items none.
                return (items + columns - 1) / columns;
            }

            @Override
            public int getCount() {
                int count = 0;
                for (int s = 0; s < sectionAdapter.getSectionCount(); s++) {
                    // One header row plus the item rows per section; at 3 columns, 4 items take 3
                    // + 6 = 9 cells.
                    count += columns + rowsOf(sectionAdapter.getSectionItemCount(s)) * columns;
                }
                return count;
            }

            /**
             * {section, offset in the section's cells, first item position of the section}, or
             * null past the end.
             */
            private int[] locate(int position) {
                // Each call walks the sections from the first, subtracting their cell counts until
                // the position falls inside one.
                int firstItem = 0;
                for (int s = 0; s < sectionAdapter.getSectionCount(); s++) {
                    int items = sectionAdapter.getSectionItemCount(s);
                    int cells = columns + rowsOf(items) * columns;
                    if (position < cells) {
                        return new int[]{s, position, firstItem};
                    }
                    position -= cells;
                    firstItem += items;
                }
                return null;
            }

            int sectionOf(int position) {
                int[] at = locate(position);
                return at == null ? -1 : at[0];
            }

            /**
             * Only the header row's first cell; its other cells are fillers.
             */
            boolean isHeader(int position) {
                int[] at = locate(position);
                return at != null && at[1] == 0;
            }

            /** The item position, or -1 for header and empty cells. */
            int itemPosition(int position) {
                int[] at = locate(position);
                // At 3 columns with 4 items, offset 5 gives firstItem + 2, while offset 7 is
                // padding and gives -1.
                if (at == null || at[1] < columns) {
                    return -1;
                }
                int offset = at[1] - columns;
                return offset < sectionAdapter.getSectionItemCount(at[0]) ? at[2] + offset : -1;
            }

            @Override
            public Object getItem(int position) {
                int item = itemPosition(position);
                return item < 0 ? null : sectionAdapter.getItem(item);
            }

            @Override
            public long getItemId(int position) {
                // The click wrapper replaces this with the wrapped adapter's id.
                return position;
            }

            @Override
            public boolean areAllItemsEnabled() {
                // Makes the grid ask isEnabled, which enables only item cells.
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return itemPosition(position) >= 0;
            }

            @Override
            public int getViewTypeCount() {
                return TYPE_ITEM_BASE + sectionAdapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                if (isHeader(position)) {
                    return TYPE_HEADER;
                }
                int item = itemPosition(position);
                return item < 0 ? TYPE_FILLER : TYPE_ITEM_BASE + sectionAdapter.getItemViewType(item);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int[] at = locate(position);
                // Not checked for null, so position must be below getCount.
                if (at[1] == 0) {
                    // The container is reused; its header is offered back for reuse and swapped
                    // only when a different view returns.
                    HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(getContext());
                    View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
                    View header = sectionAdapter.getSectionHeaderView(at[0], old, cell);
                    if (header != old) {
                        cell.removeAllViews();
                        cell.addView(header);
                    }
                    return cell;
                }
                int item = itemPosition(position);
                if (item < 0) {
                    View filler = convertView != null ? convertView : new View(getContext());
                    // Invisible fillers keep their space without drawing, so in the header row
                    // they do not cover the wide header.
                    filler.setVisibility(INVISIBLE);
                    // Padding fillers take the height of their row's first item: at 3 columns
                    // offset 8 measures firstItem + (8 - 3) / 3 * 3 = firstItem + 3.
                    filler.setMinimumHeight(at[1] < columns ? measureHeader(at[0]) : measureItem(at[2] + (at[1] - columns) / columns * columns));
                    return filler;
                }
                return sectionAdapter.getView(item, convertView, parent);
            }

            /**
             * Scratch views for measuring only, kept apart from cell views and stickyHeader.
             */
            private View measuredHeader;
            private View measuredItem;
            private int measuredItemType;

            /** Empty cells take the height of their row, as the grid places the next row under its last cell. */
            private int measureHeader(int section) {
                measuredHeader = sectionAdapter.getSectionHeaderView(section, measuredHeader, StickyGridHeadersGridView.this);
                measuredHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                return measuredHeader.getMeasuredHeight();
            }

            private int measureItem(int item) {
                int type = sectionAdapter.getItemViewType(item);
                // The last view is reused only when its type matches.
                measuredItem = sectionAdapter.getView(item, type == measuredItemType ? measuredItem : null, StickyGridHeadersGridView.this);
                measuredItemType = type;
                measuredItem.measure(MeasureSpec.makeMeasureSpec(getColumnWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                return measuredItem.getMeasuredHeight();
            }
        }

        /** Holds a section header and measures to the grid's full width. */
        private class HeaderCell extends FrameLayout {
            HeaderCell(Context context) {
                super(context);
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Takes the grid's inner width instead of the column width offered, so the header
                // spans the row.
                int width = StickyGridHeadersGridView.this.getWidth() - StickyGridHeadersGridView.this.getPaddingLeft()
                        - StickyGridHeadersGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
    }
}
