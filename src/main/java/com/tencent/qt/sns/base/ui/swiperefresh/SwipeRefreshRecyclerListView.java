/*
 * Swipe-refresh container backed by a RecyclerView that shows one flat list of typed items, with
 * each type mapped to a holder class and layout through registerItemType. The adapter reads the
 * shared items list: getItemViewType asks each item for its type, onCreateViewHolder looks up the
 * registered class and layout and builds the holder by reflection, and binding hands the item to
 * that holder. Scrolling near the end calls the listener's onLoadMore and sets refreshing, which
 * blocks further calls while it stays true. A single footer item with the largest int type is
 * appended or removed on the main thread to show loading.
 */
package com.tencent.qt.sns.base.ui.swiperefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class SwipeRefreshRecyclerListView extends SwipeRefreshBaseView {
    private LinearLayoutManager layoutManager;
    private ItemAdapter adapter;
    /**
     * Rows in display order; the footer, when shown, is the last entry.
     */
    private List<ViewTypeItem> items = new ArrayList<>();
    /**
     * View type to holder class, read by inflateViewHolder; a later registration for the same type
     * replaces the earlier one.
     */
    private SparseArray<Class<? extends ItemViewHolder> > viewTypes = new SparseArray<>();
    private SparseArray<Integer> layoutIds = new SparseArray<>();
    private int footerLayoutId = R.layout.loading_foot;
    /**
     * Integer.MAX_VALUE keeps the footer type apart from the smaller type numbers callers
     * register.
     */
    private int footerViewType = Integer.MAX_VALUE;
    private FooterItem footerItem = new FooterItem();
    @Override
    protected View createContentView() {
        return getHeaderView();
    }

    /**
     * Creates a fresh RecyclerView on each call; createContentView uses it to build the content.
     */
    protected RecyclerView getHeaderView() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        return recyclerView;
    }

    public SwipeRefreshRecyclerListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    public SwipeRefreshRecyclerListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // Relies on the base constructor having already created the content view through
        // createContentView.
        RecyclerView recyclerView = (RecyclerView) getContentView();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // All four checks must pass; refreshing is tested before isNearEnd, so the
                // position lookup is skipped while a load is running.
                if (refreshListener != null
                        && refreshListener.canLoadMore(SwipeRefreshRecyclerListView.this)
                        && !refreshing
                        && isNearEnd()) {
                    // Set before onLoadMore so that scroll events arriving during the load cannot
                    // start a second one.
                    refreshing = true;
                    refreshListener.onLoadMore(SwipeRefreshRecyclerListView.this);
                }
            }
        });

        // The footer gets its own holder and layout, like any caller-registered type.
        registerItemType(footerViewType, FooterViewHolder.class, footerLayoutId);
    }

    private boolean isNearEnd() {
        int n = layoutManager.findLastVisibleItemPosition();

        // Near the end means within three rows of the last item, e.g. 10 items with last visible
        // position 7 gives 7 + 3 = 10 >= 10. With no items the position is -1, and -1 + 3 >= 0 is
        // also true.
        boolean end = n + 3 >= items.size();
        System.out.println("lastVisibleItemPosition:" + n + " " + (end));
        return end;
    }

    public void registerItemType(int type, Class<? extends ItemViewHolder> viewHolder, int layoutId) {
        viewTypes.put(type, viewHolder);
        layoutIds.put(type, layoutId);
    }

    @Override
    public void setListener(RefreshLoadListener refreshLoadListener) {
        this.refreshListener = refreshLoadListener;
        // Setting a listener immediately asks for the first page through the base's loadMore.
        loadMore();
    }

    @Override
    public void setFooterLoading(final boolean show) {
        // Posted to the main thread so it can be called from any thread; it removes the footer
        // item, appends it again when show is true, and rebinds all rows.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Remove works by object identity on the single footerItem, so at most one footer
                // exists, and re-adding places it at the end.
                items.remove(footerItem);
                if (show) {
                    items.add(footerItem);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private static class FooterViewHolder extends ItemViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Inner class so that it reads the enclosing view's footerViewType.
     */
    public class FooterItem extends ViewTypeItem {
        @Override
        public int getViewType() {
            return footerViewType;
        }
    };

    private class ItemAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }


        public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            Class<? extends ItemViewHolder> viewHolderClass = viewTypes.get(viewType);

            int layoutId = layoutIds.get(viewType);
            View contentView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
            ItemViewHolder itemViewHolder = null;
            try {
                // A holder class must declare a constructor taking exactly one View; a non-static
                // inner class does not match because its constructor also takes the enclosing
                // instance. On any reflection failure the stack trace is printed and null is
                // returned.
                Constructor<? extends ItemViewHolder> constructor = viewHolderClass.getDeclaredConstructor(View.class);
                itemViewHolder = constructor.newInstance(contentView);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            return itemViewHolder;
        }

        public void bindViewHolder(ItemViewHolder holder, int position) {
            // getItem yields null for an out-of-range position, so bindItem may receive null.
            holder.bindItem(position, getItem(position));
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            ViewTypeItem item = getItem(position);
            // Positions with no item report type 0.
            return item != null ? item.getViewType() : 0;
        }

        private ViewTypeItem getItem(int position) {
            ViewTypeItem item = null;
            if (items != null && position >= 0 && position < items.size()) {
                item = items.get(position);
            }

            return item;
        }
    }
}
