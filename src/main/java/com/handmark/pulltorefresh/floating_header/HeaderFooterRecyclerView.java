/*
 * Lets a RecyclerView carry header and footer views around a caller's adapter, as a ListView does.
 * setAdapter keeps the caller's adapter as the inner one and installs a CombinedAdapter that lays
 * out all headers, then the inner items, then all footers. It encodes header and footer positions
 * as view types of -1000 and below. An observer on the inner adapter relays its changes to the
 * combined adapter with positions shifted by the header count. init installs a vertical linear
 * layout manager and a scroll listener that calls the onBottom hook.
 */
package com.handmark.pulltorefresh.floating_header;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.OnRcvScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准库【RecyclerView】的【列表头尾布局】扩展
 * 可以像ListView一样完成【添加列表头或尾布局视图】
 */
public class HeaderFooterRecyclerView extends android.support.v7.widget.RecyclerView {

    /**
     * The caller's adapter; getAdapter returns the CombinedAdapter wrapper, not this.
     */
    private Adapter innerAdapter;
    private List<View> headers;
    private List<View> footers;

    public HeaderFooterRecyclerView(Context context) {
        super(context);
        init(null, 0);
    }

    public HeaderFooterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HeaderFooterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    protected void init(AttributeSet attrs, int defStyle) {
        // Default layout params are match-parent wide and wrap-content tall, so headers and
        // footers added without params span the full width; subclasses may replace this layout
        // manager after calling super.init.
        setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public LayoutParams generateDefaultLayoutParams() {
                return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        headers = new ArrayList<>();
        footers = new ArrayList<>();
        addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom(RecyclerView recyclerView) {
                HeaderFooterRecyclerView.this.onBottom();
            }
        });
    }

    /**
     * Empty hook for subclasses, invoked from the scroll listener registered in init when scrolling
     * stops with the last item in view.
     */
    protected void onBottom() {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer comes off the old inner adapter first so that adapter's later changes stop
        // reaching the list.
        if (innerAdapter != null) innerAdapter.unregisterAdapterDataObserver(dataObserver);
        innerAdapter = adapter;
        if (innerAdapter != null) innerAdapter.registerAdapterDataObserver(dataObserver);
        // A wrapper is installed even for a null adapter, so headers and footers still show; each
        // call creates a new wrapper.
        super.setAdapter(new CombinedAdapter());
    }

    public void addHeaderView(View headerView) {
        // Adding refreshes the whole combined adapter, but only once setAdapter has been called;
        // before that the view simply waits in the list.
        if (headers.add(headerView) && getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
    public int getHeaderCount() {
        return headers.size();
    }
    public int getFooterCount() {
        return footers.size();
    }

    public void addFooterView(View footerView) {
        if (footers.add(footerView) && getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
    public void removeFooterView(View footerView) {
        // The adapter is refreshed only if the view was in the list.
        if (footers.remove(footerView) && getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Receives the position already shifted to the inner adapter's index, along with the inner
     * item count; subclasses can override it to bind differently.
     */
    protected void bindInnerViewHolder(RecyclerView.ViewHolder holder, int position, int itemCount) {
        if (innerAdapter != null) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    private class CombinedAdapter extends Adapter {
        @Override
        public int getItemViewType(int position) {
            int header = headers.size();
            int footer = footers.size();
            // Each header or footer gets its own type, -1000 minus its position. With 2 headers, 5
            // items and 1 footer, positions 0 and 1 give -1000 and -1001, and the footer at 7
            // gives -1002. Inner view types must stay above -1000 or they are taken for headers
            // and footers.
            return position < header ? -1000 - position :
                    position < getItemCount() - footer ? innerAdapter.getItemViewType(position - header)
                            : (-1000 - (position - getInnerItemCount()));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType <= -1000) {
                // Reverses the encoding: -1002 gives index 2, and the footer index is 2 - 2 = 0.
                int index = -(viewType + 1000);
                // Indexes below the header count are headers and the rest select footers; the
                // header or footer View itself becomes the holder's item view.
                if (index < getHeaderCount()) {
                    holder = new RecyclerView.ViewHolder(headers.get(index)) {
                        @Override
                        public String toString() {
                            return "Header " + index + "," + itemView;
                        }
                    };
                } else {
                    final int footerIndex = index - getHeaderCount();
                    holder = new RecyclerView.ViewHolder(footers.get(footerIndex)) {
                        @Override
                        public String toString() {
                            return "Footer " + footerIndex + "," + itemView;
                        }
                    };
                }
            } else {
                holder = innerAdapter.onCreateViewHolder(parent, viewType);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header and footer holders are not bound; their views are shown as they were added.
            if (getItemViewType(position) > -1000) {
                position -= getHeaderCount();
                bindInnerViewHolder(holder, position, getInnerItemCount());
            }
        }

        @Override
        public int getItemCount() {
            // The inner count is 0 when no inner adapter is set.
            int inner = getInnerItemCount();
            return headers.size() + inner + footers.size();
        }

        private int getInnerItemCount() {
            return innerAdapter == null ? 0 : innerAdapter.getItemCount();
        }
    }

    /**
     * Whole-set changes and range changes without a payload refresh everything. The others are
     * forwarded with the header count added, so with 2 headers an insert of 3 items at inner
     * position 4 becomes an insert at combined position 6.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter current = getAdapter();
            if (current != null) {
                current.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            Adapter current = getAdapter();
            if (current != null) {
                current.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            Adapter current = getAdapter();
            if (current != null) {
                current.notifyItemRangeChanged(headers.size() + positionStart, itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            Adapter current = getAdapter();
            if (current != null) {
                current.notifyItemRangeInserted(headers.size() + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            Adapter current = getAdapter();
            if (current != null) {
                current.notifyItemRangeRemoved(headers.size() + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            Adapter current = getAdapter();
            if (current != null) {
                current.notifyItemMoved(headers.size() + fromPosition, headers.size() + toPosition);
            }
        }
    };
}
