/*
 * Backs a RecyclerView with one position space made of header views, then data items, then footer
 * views. Each position maps to a view type: headers and footers get plain holders, while
 * subclasses create and bind data rows and supply row types and loading through the abstract
 * methods. Paging state lives in lastId, pageIndex and hasMore. From construction until it is
 * detached from a RecyclerView, the adapter listens for follow-change events and clears a flag on
 * matching FeedItem rows.
 */
package com.tencent.gamehelper.ui.moment2.recycler;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseRecyclerAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> implements ProcListener {

    /**
     * Paging cursors for subclasses; resetState sets both back to 0.
     */
    protected long lastId;

    protected int pageIndex;

    /**
     * 待展示的数据
     */
    protected List<T> items = new ArrayList<>();

    /**
     * 数据加载完成后是否有更多
     */
    protected boolean hasMore = false;

    protected Activity activity;
    protected RecyclerView recyclerView;

    /**
     * Header views are compared by identity, and a header's index in this list is also its adapter
     * position because headers come first.
     */
    private List<View> headerViews = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();

    protected BaseRecyclerAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        // Stays registered until onDetachedFromRecyclerView removes it.
        EventCenter.getInstance().addListener(EventId.ON_INFO_FOLLOW_USER_CHANGE, this);
    }

    @Deprecated
    public void replaceHeaderView(View view) {
        clearHeaderViews();
        addHeaderView(view);
    }

    /**
     * Returns false for null or for a view already present (checked with ==); otherwise appends it
     * as the last header. With two headers, for example, the new one lands at index and adapter
     * position 2, which is the position notifyItemInserted receives.
     */
    public boolean addHeaderView(View view) {
        boolean result = false;
        View existing = null;
        if (view != null) {
            for (int i = 0; i < headerViews.size(); i++) {
                if (headerViews.get(i) == view) {
                    existing = headerViews.get(i);
                    break;
                }
            }
            if (existing == null) {
                int position = headerViews.size();
                headerViews.add(view);
                notifyItemInserted(position);
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns false when view is null or absent; otherwise the found index doubles as the adapter
     * position passed to notifyItemRemoved.
     */
    public boolean removeHeaderView(View view) {
        boolean result = false;
        if (view != null) {
            int index = -1;
            for (int i = 0; i < headerViews.size(); i++) {
                if (view == headerViews.get(i)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                headerViews.remove(index);
                notifyItemRemoved(index);
                result = true;
            }
        }
        return result;
    }

    public void clearHeaderViews() {
        if (headerViews.size() > 0) {
            headerViews.clear();
            // Notifies only when something was removed, so clearing an empty list triggers no
            // rebind.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + headerViews.size() + footerViews.size();
    }

    public int getDataCount() {
        return items.size();
    }

    // header view types start at -2000, footer view types at -4000
    @Override
    public final int getItemViewType(int position) {
        // With two headers and three items, positions 0 and 1 give -2000 and -1999, positions 2 to
        // 4 give getDataItemType(0..2), and position 5 gives -4000. Data types must stay out of
        // these negative ranges, or onCreateViewHolder and onBindViewHolder treat them as headers
        // or footers.
        if (position < headerViews.size()) {
            return position - 2000;
        } else if (position < headerViews.size() + items.size()) {
            return getDataItemType(position - headerViews.size());
        } else {
            return position - items.size() - headerViews.size() - 4000;
        }
    }

    @Override
    public final K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types fill [-4000, -4000 + footer count) and are tested first because they lie
        // below header types; adding 4000 or 2000 back yields the list index.
        if (viewType < footerViews.size() - 4000) {
            return (K) new ExtraViewHolder(footerViews.get(viewType + 4000));
        } else if (viewType < headerViews.size() - 2000) {
            return (K) new ExtraViewHolder(headerViews.get(viewType + 2000));
        } else {
            return createDataViewHolder(parent, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(K holder, int position) {
        final int itemViewType = getItemViewType(position);
        // Any type under the header ceiling, footer types included, skips binding; data rows
        // receive their index in items.
        if (itemViewType < headerViews.size() - 2000) {
            // header or footer
            return;
        }
        bindDataViewHolder(holder, position - headerViews.size());
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void onRefreshStart() {
    }

    public void onAdapterReset() {
    }

    public void onAttachedToRecycler(RecyclerView recyclerView) {
    }

    public void onRangeChanged(int start, int count) {
    }

    public void onLoadingChanged(boolean loading) {
    }

    public void clearData() {
        items.clear();
    }

    /**
     * Skips a null list, unlike appendData, where addAll throws on null. Neither method notifies
     * the adapter, so the RecyclerView sees the change only after a notify call.
     */
    public void addDataHead(List<T> list) {
        if (list != null) {
            items.addAll(0, list);
        }
    }

    public void appendData(List<T> list) {
        items.addAll(list);
    }

    public void onDataLoaded(List<T> contents) {
    }

    public Long getLastId() {
        return lastId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void resetState() {
        lastId = 0;
        hasMore = false;
        pageIndex = 0;
    }

    public View getViewAtPosition(int position) {
        // position is a data index and is shifted by the header count. The layout manager must be
        // a LinearLayoutManager or the cast throws, and the result is null when that row is not
        // laid out.
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(headerViews.size() + position);
    }

    @Override
    public void eventProc(EventId id, final Object data) {
        if (id == EventId.ON_INFO_FOLLOW_USER_CHANGE) {
            // The event data must be a JSONObject holding userId (optLong gives 0 if absent).
            // Every FeedItem row of that user gets f_isShowGZ set to 0 and the whole list is
            // rebound; an empty item list is left alone.
            ThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    if (data instanceof JSONObject) {
                        if (items != null && items.size() > 0) {
                            long userId = ((JSONObject) data).optLong("userId");
                            for (T item : items) {
                                if (item instanceof FeedItem) {
                                    FeedItem feedItem = (FeedItem) item;
                                    if (feedItem.f_userId == userId) {
                                        feedItem.f_isShowGZ = 0;
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Undoes the constructor's registration.
        EventCenter.getInstance().removeListener(EventId.ON_INFO_FOLLOW_USER_CHANGE, this);
    }

    public abstract DeprecatedNetScene getNetScene();

    public abstract void requestData();

    public abstract void loadMore();

    public abstract void cancelRequests();

    public abstract List<T> parseList(JSONObject data);

    /**
     * position is the index into items, not the adapter position.
     */
    public abstract void bindDataViewHolder(K holder, int position);

    public abstract K createDataViewHolder(ViewGroup parent, int viewType);

    /**
     * inner is the data index; the result must avoid the header and footer type ranges.
     */
    public abstract int getDataItemType(int inner);

    public abstract boolean loadFromJson(List<T> data, JSONObject json);

    /**
     * Wraps a header or footer view; onBindViewHolder never binds it.
     */
    public class ExtraViewHolder extends RecyclerView.ViewHolder {
        public ExtraViewHolder(View itemView) {
            super(itemView);
        }
    }
}
