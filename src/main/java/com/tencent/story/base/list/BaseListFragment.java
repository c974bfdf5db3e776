package com.tencent.story.base.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.story.R;
import com.tencent.story.base.BaseFragment;
import com.tencent.story.common.widget.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * A paged list over one JSON scene: the first page loads once the view is ready, pull-to-refresh
 * reloads it, and scrolling to the end asks for the next page while hasMore allows. Each request
 * gets the previous page's response in buildParams, and parseResponse turns the reply into a page.
 * Written in Java so that subclasses reach the list state through Kotlin property syntax too.
 */
public abstract class BaseListFragment<T> extends BaseFragment {

    private final List<T> dataList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListRecyclerView recyclerView;
    private EmptyView emptyView;
    private FrameLayout listFrame;
    private RecyclerView.Adapter<?> listAdapter;
    private ListRequester.ListResponse<T> lastResponse;
    private boolean loadMoreEnabled = true;
    private boolean requesting;
    private String emptyText = "";
    private String emptySubText = "";
    private String emptyButtonText = "";
    private View.OnClickListener emptyButtonClick;
    private boolean refreshEnabled = true;
    private int emptyIcon = R.drawable.default_empty;

    /** The scene command, e.g. "/mail/getmaillist". */
    protected abstract String getCmd();

    protected abstract ListRequester.ListResponse<T> parseResponse(String cmd, Map<String, Object> params, Object data, boolean isRefresh);

    protected abstract RecyclerView.Adapter<?> createAdapter(List<T> data);

    /** Request parameters; previous is null for the first page. */
    protected Map<String, Object> buildParams(@Nullable ListRequester.ListResponse<T> previous) {
        return new HashMap<>();
    }

    /** By default a page that brought rows may have a next one. */
    protected boolean hasMore(@Nullable ListRequester.ListResponse<T> response) {
        return response == null || !response.getList().isEmpty();
    }

    /**
     * A layout holding the list as _list_view_, and optionally refresh_layout and empty_view; 0
     * builds the default frame of a refreshable list and an empty view.
     */
    protected int getLayoutResId() {
        return 0;
    }

    /** A title bar layout laid over the top of the list, or null for none. */
    protected Integer getTitleLayoutId() {
        return null;
    }

    /** Binds the title bar's views once the view exists. */
    protected void initTitleView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = createContentView(inflater, container);
        Integer titleLayoutId = getTitleLayoutId();
        if (titleLayoutId == null) {
            return content;
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(inflater.inflate(titleLayoutId, root, false));
        return root;
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        int layoutId = getLayoutResId();
        if (layoutId != 0) {
            View root = inflater.inflate(layoutId, container, false);
            recyclerView = root.findViewById(R.id._list_view_);
            swipeRefreshLayout = root.findViewById(R.id.refresh_layout);
            emptyView = root.findViewById(R.id.empty_view);
            return root;
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        swipeRefreshLayout = new SwipeRefreshLayout(inflater.getContext());
        recyclerView = new ListRecyclerView(inflater.getContext());
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(swipeRefreshLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new EmptyView(inflater.getContext());
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listFrame = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getTitleLayoutId() != null) {
            initTitleView();
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(() -> {
                onRefresh();
                request(true, true);
            });
            swipeRefreshLayout.setEnabled(refreshEnabled);
        }
        if (emptyView != null) {
            emptyView.reloadButton.setOnClickListener(v -> refresh());
        }
        listAdapter = createAdapter(dataList);
        recyclerView.setOnLoadMoreListener(() -> {
            if (lastResponse != null && hasMore(lastResponse)) {
                request(false, true);
            }
        });
        recyclerView.setAdapter(listAdapter);
        if (listFrame != null && listFrame.getChildCount() > 2) { // a bar a subclass laid over the foot of the default frame (the mail list's)
            listFrame.getChildAt(2).addOnLayoutChangeListener((bar, l, t, r, b, ol, ot, or, ob) -> recyclerView.post(() -> {
                recyclerView.setClipToPadding(false); // the list leaves room under its last row, so every row scrolls clear of the bar
                recyclerView.setPadding(0, 0, 0, listFrame.getHeight() - t);
            }));
        }
        onSetupList();
    }

    /** Called once the list has its adapter, e.g. to add header views. */
    protected void onSetupList() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses finish their view setup in onViewCreated, so the first page is asked here.
        refresh();
    }

    /** Reloads from the first page. */
    public void refresh() {
        refresh(true);
    }

    /** Reloads from the first page; showLoading false loads without the loading state. */
    public void refresh(boolean showLoading) {
        request(true, showLoading);
    }

    public void refreshList() {
        refresh();
    }

    /** Called when the user pulls to refresh, before the first page is requested again. */
    protected void onRefresh() {
    }

    /** Shows the loading state of a request: the first page in a dialog unless pulled. */
    protected void loadData(boolean isFirst) {
        if (isFirst && (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing())) {
            showLoading();
        }
    }

    /** Ends the loading state when a reply or failure arrives. */
    protected void cancelLoading() {
        hideLoading();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void request(final boolean isRefresh, boolean showLoading) {
        if (requesting) {
            return;
        }
        requesting = true;
        if (showLoading) {
            loadData(isRefresh);
        }
        Map<String, Object> params = buildParams(isRefresh ? null : lastResponse);
        ListRequester.INSTANCE.<T>sendRequest(getCmd(), params == null ? new HashMap<>() : params,
                (cmd, p, data) -> {
                    @SuppressWarnings("unchecked") Map<String, Object> sent = (Map<String, Object>) p;
                    return parseResponse(cmd, sent, data, isRefresh);
                },
                response -> {
                    requesting = false;
                    cancelLoading();
                    lastResponse = response;
                    if (recyclerView != null) {
                        recyclerView.setLoadMoreEnabled(loadMoreEnabled && hasMore(response));
                    }
                    onDataLoaded(response.getList(), isRefresh);
                    return Unit.INSTANCE;
                },
                (code, msg, data) -> {
                    requesting = false;
                    cancelLoading();
                    if (dataList.isEmpty() && getView() != null) {
                        showNetworkError(msg, "刷新");
                    }
                    return Unit.INSTANCE;
                }, null);
    }

    /** A page arrived; isRefresh tells a first page, which replaces the rows. */
    protected void onDataLoaded(@Nullable List<T> list, boolean isRefresh) {
        updateData(list, isRefresh);
    }

    protected void updateData(@Nullable List<T> list, boolean clean) {
        if (clean) {
            dataList.clear();
        }
        if (list != null) {
            appendItems(list);
        }
        notifyDataSetChanged();
        updateEmptyState();
    }

    /** Removes one row and shows the empty view when none is left. */
    public void removeItem(T item) {
        dataList.remove(item);
        notifyDataSetChanged();
        updateEmptyState();
    }

    /** Adds a page's rows after the loaded ones. */
    protected void appendItems(List<T> list) {
        dataList.addAll(list);
    }

    protected void showNetworkError(String text, String reloadBtnText) {
        if (emptyView != null) {
            emptyView.reloadButton.setOnClickListener(v -> refresh());
            emptyView.show(text, emptyIcon, reloadBtnText);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void notifyDataSetChanged() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void updateEmptyState() {
        setEmptyState(dataList.isEmpty());
    }

    protected void setEmptyState(boolean isEmpty) {
        if (emptyView != null) {
            if (isEmpty) {
                emptyView.show(emptySubText.isEmpty() ? emptyText : emptyText + "\n" + emptySubText, emptyIcon, emptyButtonText);
                if (emptyButtonClick != null) {
                    emptyView.reloadButton.setOnClickListener(emptyButtonClick);
                }
            }
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String text) {
        emptyText = text;
    }

    /** A second line under the empty text; "" shows none. */
    public void setEmptySubText(String text) {
        emptySubText = text;
    }

    /** The empty view's button label; "" hides it. */
    public void setEmptyButtonText(String text) {
        emptyButtonText = text;
    }

    /** What the empty view's button does; without one it reloads. */
    public void setEmptyButtonClick(View.OnClickListener listener) {
        emptyButtonClick = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    public void setEmptyIcon(int iconResId) {
        emptyIcon = iconResId;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(enabled);
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    public List<T> getItems() {
        return dataList;
    }

    public RecyclerView.Adapter<?> getListAdapter() {
        return listAdapter;
    }

    @Nullable
    public ListRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Nullable
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Nullable
    public EmptyView getEmptyView() {
        return emptyView;
    }

    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }
}
