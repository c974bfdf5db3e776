/*
 * Draws a floating copy of the current section header over the top of the list. The adapter takes
 * part only if it implements SectionHeaderProvider. onScroll then finds the section of the first
 * visible adapter row, builds and measures a header view when the section or its view type
 * changes, and computes headerOffset so the next header pushes it up; dispatchDraw paints it after
 * the rows. setOnSectionClickListener turns plain item clicks into section-relative clicks.
 * setAdapter resets the pinned state, and headerEnabled gates both the scroll updates and the
 * drawing.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A sectioned ListView that keeps the header of the top section pinned at its top, pushed up by
 * the next section's header; clicks are reported per section and position in it.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /** The adapter side: which rows are section headers, and their views. */
    public interface SectionHeaderProvider {
        /**
         * Takes an adapter position, with list header views already subtracted.
         */
        int getSectionForPosition(int position);

        boolean isSectionHeaderPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        /**
         * View type of a section's header; the pinned view is offered back for reuse only when
         * this type matches.
         */
        int getPinnedViewType(int section);
    }

    public interface SectionClickListener {
        void onSectionHeaderClick(AdapterView<?> parent, View view, int section, long id);

        void onSectionItemClick(AdapterView<?> parent, View view, int section, int position, long id);
    }

    private SectionHeaderProvider provider;
    private View pinnedHeader;
    /**
     * -1 means nothing is pinned, and dispatchDraw then draws nothing.
     */
    private int pinnedSection = -1;
    private int pinnedType = -1;
    /**
     * Zero or negative: how far the pinned header is shifted up while the next header scrolls
     * under it.
     */
    private float headerOffset;
    private boolean headerEnabled = true;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // An adapter that is not a SectionHeaderProvider turns off pinning and section clicks.
        provider = adapter instanceof SectionHeaderProvider ? (SectionHeaderProvider) adapter : null;
        pinnedHeader = null;
        // Forces the next onScroll to build a header from the new adapter.
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    /** Whether the top section's header stays pinned. */
    public void setHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
        invalidate();
    }

    public void setOnSectionClickListener(final SectionClickListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (provider == null || listener == null) {
                    return;
                }
                // Header views added to the list come before the adapter rows, so their count is
                // subtracted.
                int adapterPosition = position - getHeaderViewsCount();
                int section = provider.getSectionForPosition(adapterPosition);
                if (provider.isSectionHeaderPosition(adapterPosition)) {
                    listener.onSectionHeaderClick(parent, view, section, id);
                } else {
                    int first = adapterPosition;
                    // Walks back to the section's header row; the index within the section counts
                    // from the row after it, e.g. header at 3 and click at 5 give position 1.
                    while (first > 0 && !provider.isSectionHeaderPosition(first)) {
                        first--;
                    }
                    listener.onSectionItemClick(parent, view, section, adapterPosition - first - 1, id);
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int first = firstVisibleItem - getHeaderViewsCount();
        // Clears the pin when headers are off, there is no provider or adapter, or the first
        // visible row lies before the adapter rows or at the footer end.
        if (!headerEnabled || provider == null || first < 0 || getAdapter() == null || first >= getAdapter().getCount() - getFooterViewsCount()) {
            pinnedSection = -1;
            return;
        }
        int section = provider.getSectionForPosition(first);
        // A negative section means the row belongs to no section, so nothing is pinned.
        if (section < 0) {
            pinnedSection = -1;
            return;
        }
        int type = provider.getPinnedViewType(section);
        if (section != pinnedSection || type != pinnedType) {
            // The old view is passed for reuse only when the view type is unchanged; otherwise the
            // provider builds a fresh one.
            pinnedHeader = provider.getSectionHeaderView(section, type == pinnedType ? pinnedHeader : null, this);
            // Measured straight away, since the offset below needs its measured height.
            measureHeader();
            pinnedSection = section;
            pinnedType = type;
        }
        headerOffset = 0;
        // Scans the visible rows after the first for the next section header; only the first one
        // found counts, hence the break.
        for (int i = 1; i < visibleItemCount; i++) {
            if (provider.isSectionHeaderPosition(first + i)) {
                View next = getChildAt(i);
                if (next != null && pinnedHeader != null && next.getTop() < pinnedHeader.getMeasuredHeight()) {
                    // E.g. header height 40 and next header top 25 give an offset of -15, so the
                    // pinned header is drawn 15 px higher.
                    headerOffset = next.getTop() - pinnedHeader.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    private void measureHeader() {
        if (pinnedHeader == null) {
            return;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = pinnedHeader.getLayoutParams();
        // A fixed positive layout height is kept exactly; wrap or match heights are measured
        // unconstrained.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedHeader.measure(widthSpec, heightSpec);
        // Laid out at the origin; dispatchDraw places it by translating the canvas.
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first so the pinned header ends up on top of them.
        super.dispatchDraw(canvas);
        if (!headerEnabled || pinnedHeader == null || pinnedSection < 0) {
            return;
        }
        int saved = canvas.save();
        canvas.translate(getPaddingLeft(), headerOffset);
        // Clipped to the header's height so it covers no more of the rows than its own box.
        canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
